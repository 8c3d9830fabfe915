/*
 * Drives the real screens under Robolectric against a local HTTP server seeded per token. setUp
 * boots the app context through Host. Each test opens a session with catalogo, which clears the
 * preferences, stores a token and launches Splash. The test then navigates by clicks and asserts
 * on view text, visibility, toasts and stored preferences. The private helpers share one pattern:
 * find a row by its title, act on it, then wait until the screen shows the effect. Tests that
 * change the seed boot again through Host.bootWith, and tearDown cancels pending requests after
 * every test.
 */
package com.valmelor.chmodelo;

import static com.valmelor.chmodelo.Host.click;
import static com.valmelor.chmodelo.Host.dialog;
import static com.valmelor.chmodelo.Host.follow;
import static com.valmelor.chmodelo.Host.prefs;
import static com.valmelor.chmodelo.Host.shown;
import static com.valmelor.chmodelo.Host.text;
import static com.valmelor.chmodelo.Host.type;
import static com.valmelor.chmodelo.Host.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Adapter.ProductAdapter;
import com.valmelor.chmodelo.Fragment.CarritoFrag;
import com.valmelor.chmodelo.Fragment.EvidenciaFrag;
import com.valmelor.chmodelo.Fragment.ExperienciasFrag;
import com.valmelor.chmodelo.Fragment.PremioFrag;
import com.valmelor.chmodelo.Fragment.ResumenCarrito;
import com.valmelor.chmodelo.Fragment.TerminosFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Catalogue, experiences, product detail, cart, evidence documents and redemption. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueCartTest {
    /**
     * Replaced by Host.bootWith in the tests that change the seed, so later launches use the new
     * context.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Host.cancelRequests();
    }

    /** A stored session opened at the catalogue tab, its categories loaded. */
    private Activity catalogo(String token) {
        // Clearing first keeps preferences from an earlier test, such as a balance or stored
        // pictures, out of this session.
        prefs().edit().clear().putString("token", token).commit();
        // follow yields the activity Splash goes on to, whose tab at index 2 is then selected to
        // reach the catalogue.
        Activity main = follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
        ((TabLayout) main.findViewById(R.id.TabLayout)).getTabAt(2).select();
        // The wait is on the list's adapter, not just the fragment, so the categories request has
        // answered before any row is read.
        waitFor(() -> shown(main) instanceof PremioFrag && lista(main).getAdapter() != null);
        return main;
    }

    private RecyclerView lista(Activity main) {
        return shown(main).getView().findViewById(R.id.Lista);
    }

    /** The titles (view id) of a list's rows, once bound. */
    private List<String> titulos(RecyclerView r, int id) {
        // findViewHolderForAdapterPosition returns null for an unbound row, so every row must be
        // bound after the advance or the loop fails with a NullPointerException.
        Host.advance(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            out.add(text(r.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return out;
    }

    private List<String> titulos(RecyclerView r) {
        return titulos(r, R.id.Titulo);
    }

    private View fila(RecyclerView r, int id, String titulo) {
        // A title not in the list gives indexOf -1, whose holder is null, so the caller fails at
        // once.
        return r.findViewHolderForAdapterPosition(titulos(r, id).indexOf(titulo)).itemView;
    }

    private View fila(RecyclerView r, String titulo) {
        return fila(r, R.id.Titulo, titulo);
    }

    private void categoria(Activity main, String nombre) {
        fila(lista(main), nombre).performClick();
        Host.advance(100);
        // The list changes to a ProductAdapter once the category's products arrive.
        waitFor(() -> lista(main).getAdapter() instanceof ProductAdapter);
    }

    /** A product's card → its DetailActivity. */
    private Activity detalle(Activity main, RecyclerView r, String producto) {
        // The row's Carrito button opens the product detail, not the cart.
        fila(r, producto).findViewById(R.id.Carrito).performClick();
        return follow(main);
    }

    /** The cart icon → DetailActivity with the cart loaded. */
    private Activity carrito(Activity main) {
        // Carrito here is the cart icon of the fragment shown in the main activity, unlike the row
        // button with the same id in detalle.
        click(shown(main).getView(), R.id.Carrito);
        Activity detail = follow(main);
        View cart = shown(detail).getView();
        // Informacion gets text only once the cart has loaded, so its text marks the cart as
        // ready.
        waitFor(() -> !text(cart, R.id.Informacion).isEmpty());
        return detail;
    }

    /** Puts a line into a user's cart at the stand-in, as an earlier session would have. */
    private void enCarrito(String token, int producto, int cantidad) throws Exception {
        // The port comes from a system property and defaults to 18080.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080)
                + "/api/v2/collaborator/PurchaseOrders/addToCart").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        // The body names the product id and quantity, e.g. product 10 with quantity 2; any status
        // other than 200 fails the test before the session starts.
        c.getOutputStream().write(("{\"product_id\":" + producto + ",\"quantity\":" + cantidad + "}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** Taps a camera button and answers as the camera app does, with a thumbnail. */
    private void foto(Activity detail, int camara) {
        click(shown(detail).getView(), camara);
        // The fragment must have asked for ACTION_IMAGE_CAPTURE. The reply then goes back through
        // the activity as a 64 by 48 bitmap in the "data" extra, which EvidenciaFrag reads as the
        // thumbnail.
        ShadowActivity.IntentForResult pedido = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
        shadowOf(detail).receiveResult(pedido.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // Idling the main looper lets the result reach the fragment and its redraw run before the
        // test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toque(View v, float x) {
        // Sends a lone ACTION_UP at x, halfway down the view; the tests use the middle of the box
        // for its text and x = 1, at the left edge, for the icon.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
        Host.advance(100);
    }

    private void canjear(Activity detail) {
        click(shown(detail).getView(), R.id.Btcanjear);
        // Aceptar in the confirmation dialog sends the redemption.
        click(dialog(), R.id.Aceptar);
    }

    @Test
    public void browseCategoriesAndTheirProducts() {
        // The snapshot of running timer threads is taken before the session, so the carousel's new
        // thread can be told apart.
        Set<Thread> timers = Host.timers();
        Activity main = catalogo("tok-ana");
        View premio = shown(main).getView();
        // The banner pager on the catalogue holds three pages.
        assertEquals(3, ((ViewPager) premio.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Category titles in the order the list binds them, all four bound at once.
        assertEquals(asList("Deportes", "Experiencias", "Hogar", "Tecnología"), titulos(lista(main)));

        categoria(main, "Hogar");
        assertEquals("Hogar", text(premio, R.id.titulo));
        // Inside a category the tabs are hidden, and atras is the way back.
        assertEquals(View.GONE, main.findViewById(R.id.TabLayout).getVisibility());
        assertEquals("500 coronitas", text(fila(lista(main), "Termo de acero"), R.id.Puntos));

        click(premio, R.id.atras);
        // Back has finished once the list no longer holds products.
        waitFor(() -> !(lista(main).getAdapter() instanceof ProductAdapter));
        assertEquals(4, titulos(lista(main)).size());
        assertEquals("Catálogo", text(premio, R.id.titulo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.TabLayout).getVisibility());
        assertEquals(View.GONE, premio.findViewById(R.id.atras).getVisibility());

        // the banner carousel's timer stops when another tab is shown
        Set<Thread> carousel = Host.timersSince(timers);
        // Exactly one timer thread has started since the snapshot, the carousel's.
        assertEquals(1, carousel.size());
        ((TabLayout) main.findViewById(R.id.TabLayout)).getTabAt(0).select();
        // Selecting tab 0 leaves the catalogue, and the test passes only once that thread has
        // ended.
        waitFor(() -> carousel.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void searchAndSortCategoriesAndProducts() {
        Activity main = catalogo("tok-ana");
        View premio = shown(main).getView();
        Spinner filtro = premio.findViewById(R.id.FiltroImg);
        // Sort option 1 puts Tecnología first among the categories.
        filtro.setSelection(1);
        assertEquals("Tecnología", titulos(lista(main)).get(0));
        // The search ignores case: "PORT" matches only "Deportes".
        type(premio, R.id.autocomplete, "PORT");
        waitFor(() -> lista(main).getAdapter().getItemCount() == 1);
        assertEquals(asList("Deportes"), titulos(lista(main)));
        // a broader query looks again at every category
        type(premio, R.id.autocomplete, "o");
        // Three of the four contain "o": Deportes, Hogar and Tecnología, but not Experiencias.
        waitFor(() -> lista(main).getAdapter().getItemCount() == 3);
        type(premio, R.id.autocomplete, "");
        // An empty query brings back all four.
        waitFor(() -> lista(main).getAdapter().getItemCount() == 4);

        categoria(main, "Hogar");
        // Hogar lists "Termo de acero" first; sort option 1 puts "Juego de sartenes" first, and
        // option 3 restores the first order.
        assertEquals(asList("Termo de acero", "Juego de sartenes"), titulos(lista(main)));
        filtro.setSelection(1);
        assertEquals(asList("Juego de sartenes", "Termo de acero"), titulos(lista(main)));
        filtro.setSelection(3);
        assertEquals(asList("Termo de acero", "Juego de sartenes"), titulos(lista(main)));
        type(premio, R.id.autocomplete, "sart");
        // Inside a category the search runs over that category's products: "sart" leaves one, and
        // "o" matches both.
        waitFor(() -> lista(main).getAdapter().getItemCount() == 1);
        assertEquals(asList("Juego de sartenes"), titulos(lista(main)));
        type(premio, R.id.autocomplete, "o");
        waitFor(() -> lista(main).getAdapter().getItemCount() == 2);
    }

    @Test
    public void experiencesCategoryShowsItsSubcategories() {
        Activity main = catalogo("tok-ana");
        View premio = shown(main).getView();
        categoria(main, "Experiencias");
        RecyclerView menu = premio.findViewById(R.id.menu);
        // Choosing Experiencias in the catalogue shows a subcategory menu, with the first
        // subcategory's experiences listed.
        assertEquals(asList("Viajes", "Gastronomía", "Entretenimiento"), titulos(menu));
        assertEquals(asList("Noche de hotel"), titulos(lista(main)));
        // each experience is suggested once
        assertEquals(1, ((AutoCompleteTextView) premio.findViewById(R.id.autocomplete)).getAdapter().getCount());

        fila(menu, "Gastronomía").performClick();
        // The suggestions follow the chosen subcategory: one for the first and two after
        // Gastronomía.
        waitFor(() -> lista(main).getAdapter().getItemCount() == 2);
        assertEquals(asList("Cena para dos", "Clase de cocina"), titulos(lista(main)));
        assertEquals(2, ((AutoCompleteTextView) premio.findViewById(R.id.autocomplete)).getAdapter().getCount());
    }

    @Test
    public void experiencesScreenWithMenuSortAndSearch() {
        Activity main = catalogo("tok-ana");
        // The catalogue's titulo text opens the experiences screen.
        click(shown(main).getView(), R.id.titulo);
        waitFor(() -> shown(main) instanceof ExperienciasFrag
                && ((RecyclerView) shown(main).getView().findViewById(R.id.Productos)).getAdapter() != null);
        View exp = shown(main).getView();
        RecyclerView menu = exp.findViewById(R.id.menu);
        RecyclerView productos = exp.findViewById(R.id.Productos);
        assertEquals(asList("Viajes", "Gastronomía", "Entretenimiento"), titulos(menu));
        assertEquals(asList("Noche de hotel"), titulos(productos));

        fila(menu, "Gastronomía").performClick();
        waitFor(() -> productos.getAdapter().getItemCount() == 2);
        assertEquals(asList("Cena para dos", "Clase de cocina"), titulos(productos));
        ((Spinner) exp.findViewById(R.id.FiltroImg)).setSelection(1);
        // Sort option 1 reverses the two Gastronomía experiences.
        assertEquals(asList("Clase de cocina", "Cena para dos"), titulos(productos));

        // the search runs over all experiences and shows its result in the grid
        type(exp, R.id.autocomplete, "cine");
        waitFor(() -> productos.getAdapter() != null && productos.getAdapter().getItemCount() == 1);
        // The result need not belong to the chosen subcategory: "Boletos de cine" was not among
        // Gastronomía's rows.
        assertEquals(asList("Boletos de cine"), titulos(productos));
        // a broader query looks again at every experience
        type(exp, R.id.autocomplete, "ci");
        // "ci" matches both "Boletos de cine" and "Clase de cocina".
        waitFor(() -> productos.getAdapter().getItemCount() == 2);
        assertTrue(titulos(productos).contains("Clase de cocina"));

        // a touch in the text keeps it; one on the icon clears it and shows the subcategory again
        AutoCompleteTextView caja = exp.findViewById(R.id.autocomplete);
        toque(caja, caja.getWidth() / 2f);
        assertEquals("ci", caja.getText().toString());
        toque(caja, 1);
        assertEquals("", caja.getText().toString());
        // After clearing, the grid shows Gastronomía's experiences again.
        assertTrue(titulos(productos).contains("Cena para dos"));

        click(exp, R.id.atras);
        // atras leads back to the catalogue fragment.
        assertTrue(shown(main) instanceof PremioFrag);
    }

    @Test
    public void experiencesSearchBeforeAnyExperienceLoads() throws Exception {
        // the first subcategory has no experiences of its own
        ctx = Host.bootWith(seed -> {
            for (com.fasterxml.jackson.databind.JsonNode p : seed.get("products")) {
                // Experience 20 is given category 46 in the seed before booting.
                if (p.get("id").asInt() == 20) ((com.fasterxml.jackson.databind.node.ObjectNode) p).put("category_id", 46);
            }
        });
        Activity main = catalogo("tok-ana");
        click(shown(main).getView(), R.id.titulo);
        waitFor(() -> shown(main) instanceof ExperienciasFrag);
        View exp = shown(main).getView();
        RecyclerView menu = exp.findViewById(R.id.menu);
        RecyclerView productos = exp.findViewById(R.id.Productos);
        Host.settle();
        type(exp, R.id.autocomplete, "cine");
        // Typing "cine" while the grid has no adapter leaves it with none.
        assertNull(productos.getAdapter());

        fila(menu, "Gastronomía").performClick();
        waitFor(() -> productos.getAdapter() != null);
        // Three experiences here, against two for Gastronomía in the other tests.
        assertEquals(3, productos.getAdapter().getItemCount());
    }

    @Test
    public void productDetailAndExperienceTerms() {
        Activity main = catalogo("tok-ana");
        categoria(main, "Tecnología");
        Activity detail = detalle(main, lista(main), "Bocina portátil");
        View d = shown(detail).getView();
        assertEquals("Bocina portátil", text(d, R.id.Titulo));
        // The price 2,500 gets a thousands comma and the word Coronitas.
        assertEquals("2,500 Coronitas", text(d, R.id.Puntos));
        assertEquals("Bocina resistente al agua.", text(d, R.id.Desc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.Carrito).getVisibility());
        // Terms are offered only for experiences, not for this product.
        assertEquals(View.GONE, d.findViewById(R.id.Terminostxt).getVisibility());
        click(d, R.id.btBack);
        // btBack finishes the detail activity.
        assertTrue(detail.isFinishing());

        click(shown(main).getView(), R.id.titulo);
        waitFor(() -> shown(main) instanceof ExperienciasFrag
                && ((RecyclerView) shown(main).getView().findViewById(R.id.Productos)).getAdapter() != null);
        Activity experiencia = detalle(main, shown(main).getView().findViewById(R.id.Productos), "Noche de hotel");
        View e = shown(experiencia).getView();
        assertEquals(View.VISIBLE, e.findViewById(R.id.Terminostxt).getVisibility());
        click(e, R.id.Terminostxt);
        // Terminostxt opens TerminosFrag in the same activity.
        assertTrue(shown(experiencia) instanceof TerminosFrag);
    }

    @Test
    public void cartButtonHiddenBelowThePrice() throws Exception {
        Activity main = catalogo("tok-karla");
        categoria(main, "Tecnología");
        View d = shown(detalle(main, lista(main), "Audífonos inalámbricos")).getView();
        // INVISIBLE hides the button but keeps its space in the layout.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.Carrito).getVisibility());

        // nor is there one for a product without a price
        ctx = Host.bootWith(seed -> {
            for (com.fasterxml.jackson.databind.JsonNode p : seed.get("products")) {
                if (p.get("id").asInt() == 13) ((com.fasterxml.jackson.databind.node.ObjectNode) p).put("price", 0);
            }
        });
        main = catalogo("tok-ana");
        categoria(main, "Tecnología");
        d = shown(detalle(main, lista(main), "Bocina portátil")).getView();
        // This product showed the button for the same session in productDetailAndExperienceTerms,
        // so the zero price alone hides it.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.Carrito).getVisibility());
    }

    @Test
    public void addToCartAsksTheQuantity() {
        Activity main = catalogo("tok-ana");
        categoria(main, "Hogar");
        Activity detail = detalle(main, lista(main), "Termo de acero");
        click(shown(detail).getView(), R.id.Carrito);
        View alerta = dialog();
        Spinner cantidad = alerta.findViewById(R.id.Scantidad);
        // When adding, the quantity spinner offers ten choices.
        assertEquals(10, cantidad.getCount());
        // Index 2 is a quantity of 3, shown later as "3 Pza.".
        cantidad.setSelection(2);
        Host.advance(100);
        click(alerta, R.id.Btconfirmar);
        // Confirming closes the detail activity once the product is added.
        waitFor(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("Agregando producto correctamente"));

        View cart = shown(carrito(main)).getView();
        assertEquals("3 Pza.", text(fila(cart.findViewById(R.id.ReciclerCarrito), R.id.CTitulo, "Termo de acero"), R.id.Pieza));
    }

    @Test
    public void cartChangesQuantitiesAndRemovesRows() throws Exception {
        enCarrito("tok-ana", 10, 2);
        enCarrito("tok-ana", 14, 1);
        // Two lines are placed at the server before the session opens.
        View cart = shown(carrito(catalogo("tok-ana"))).getView();
        RecyclerView r = cart.findViewById(R.id.ReciclerCarrito);
        // 1,400 is 2 × 500 for product 10 plus 400 for product 14, against a 5,000 balance.
        assertEquals("CORONITAS DISPONIBLES : 5,000\nCORONITAS EN CARRITO: 1,400", text(cart, R.id.Informacion));

        click(fila(r, R.id.CTitulo, "Termo de acero"), R.id.Bteditar);
        Spinner cantidad = dialog().findViewById(R.id.Scantidad);
        // When editing, the spinner offers twelve choices.
        assertEquals(12, cantidad.getCount());
        // Index 3 means 4 pieces: 4 × 500 + 400 = 2,400.
        cantidad.setSelection(3);
        Host.advance(100);
        click(dialog(), R.id.Btconfirmar);
        waitFor(() -> text(cart, R.id.Informacion).endsWith("EN CARRITO: 2,400"));
        assertTrue(ShadowToast.showedToast("Producto modificado correctamente"));
        assertEquals("4 Pza.", text(fila(r, R.id.CTitulo, "Termo de acero"), R.id.Pieza));

        // Btmodificar asks to remove the row, and Aceptar confirms it.
        click(fila(r, R.id.CTitulo, "Balón de fútbol"), R.id.Btmodificar);
        click(dialog(), R.id.Aceptar);
        waitFor(() -> r.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("Producto eliminado correctamente"));

        click(fila(r, R.id.CTitulo, "Termo de acero"), R.id.Btmodificar);
        click(dialog(), R.id.Aceptar);
        // With the last row gone, the empty-cart image shows and the summary button is hidden.
        waitFor(() -> cart.findViewById(R.id.Informacionimg).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.Btresumen).getVisibility());
        assertTrue(text(cart, R.id.Informacion).endsWith("EN CARRITO: 0"));
    }

    @Test
    public void evidenceDocumentsAreTakenShownDeletedAndSent() throws Exception {
        // One line of product 10, at 500 points, for a session whose balance is 4,000.
        enCarrito("tok-jorge", 10, 1);
        Activity detail = carrito(catalogo("tok-jorge"));
        click(shown(detail).getView(), R.id.Btresumen);
        // From the cart, the summary button first leads to the evidence documents.
        assertTrue(shown(detail) instanceof EvidenciaFrag);
        View ev = shown(detail).getView();

        foto(detail, R.id.Camara);
        assertEquals(View.VISIBLE, ev.findViewById(R.id.Bteliminar).getVisibility());
        // The picture is stored as non-empty text under the RFC key.
        assertFalse(prefs().getString("Imgrfc", "").isEmpty());
        click(ev, R.id.Imgrfc);
        // Tapping the preview opens the viewer with the picture as a bitmap.
        assertTrue(((ImageView) dialog().findViewById(R.id.Img)).getDrawable() instanceof BitmapDrawable);
        click(dialog(), R.id.Listo);
        click(ev, R.id.Bteliminar);
        // Deleting removes the key itself, not just its value.
        assertFalse(prefs().contains("Imgrfc"));
        assertEquals(View.GONE, ev.findViewById(R.id.Bteliminar).getVisibility());

        // without every document the stand-in refuses the redemption
        foto(detail, R.id.Camara);
        foto(detail, R.id.CamaraIne);
        // Continuar moves on even though the proof of address is missing.
        click(ev, R.id.Continuar);
        assertTrue(shown(detail) instanceof ResumenCarrito);
        canjear(detail);
        // The redemption is refused with a missing-documents toast, and the balance stays at
        // 4,000.
        waitFor(() -> ShadowToast.showedToast("Faltan documentos: RFC, INE y comprobante de domicilio"));
        assertEquals(4000, prefs().getInt("coronitas", 0));

        click(shown(detail).getView(), R.id.btBack);
        View cart = shown(detail).getView();
        waitFor(() -> !text(cart, R.id.Informacion).isEmpty());
        click(cart, R.id.Btresumen);
        View again = shown(detail).getView();
        // The INE picture taken earlier is still stored, so its delete button shows on the new
        // evidence screen.
        assertEquals(View.VISIBLE, again.findViewById(R.id.Bteliminarb).getVisibility());
        foto(detail, R.id.CamaraDom);
        assertFalse(prefs().getString("Imgcomp", "").isEmpty());
        click(again, R.id.Continuar);
        canjear(detail);
        waitFor(() -> ShadowToast.showedToast("Carrito redimido correctamente"));
        // With all three documents the redemption succeeds: 4,000 − 500 = 3,500.
        assertEquals(3500, prefs().getInt("coronitas", 0));
    }

    @Test
    public void redeemLowersTheBalanceAndEmptiesTheCart() throws Exception {
        enCarrito("tok-ana", 10, 2);
        Activity detail = carrito(catalogo("tok-ana"));
        Set<Thread> timers = Host.timers();
        click(shown(detail).getView(), R.id.Btresumen);
        View res = shown(detail).getView();
        Set<Thread> carousel = Host.timersSince(timers);
        // Opening the summary starts one carousel timer.
        assertEquals(1, carousel.size());
        assertEquals("1,000 Pts.", text(res, R.id.Puntos));
        // On this screen the balance shows without a thousands separator.
        assertEquals("CORONITAS DISPONIBLES: 5000", text(res, R.id.Disponibles));
        assertTrue(text(res, R.id.Direcciontxt).startsWith("Av. Juárez Col. Centro, C.P. 06000"));
        // The summary's carousel has one page.
        assertEquals(1, ((ViewPager) res.findViewById(R.id.carusel)).getAdapter().getCount());

        canjear(detail);
        waitFor(() -> shown(detail) instanceof CarritoFrag
                && shown(detail).getView().findViewById(R.id.Informacionimg).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("Carrito redimido correctamente"));
        // 5,000 − 2 × 500 = 4,000 after the redemption, and the cart screen shows as empty.
        assertEquals(4000, prefs().getInt("coronitas", 0));
        // the summary's carousel timer stopped with it
        waitFor(() -> carousel.stream().noneMatch(Thread::isAlive));

        // the stand-in keeps the lowered balance for the next session
        prefs().edit().clear().putString("token", "tok-ana").commit();
        follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
        // The preferences were cleared, so this 4,000 comes from the new login.
        assertEquals(4000, prefs().getInt("coronitas", 0));
    }

    @Test
    public void redeemBeyondTheBalanceIsStopped() throws Exception {
        // Two of product 13 at 2,500 plus one of product 14 at 400 make 5,400, above the 5,000
        // balance.
        enCarrito("tok-ana", 13, 2);
        enCarrito("tok-ana", 14, 1);
        Activity detail = carrito(catalogo("tok-ana"));
        click(shown(detail).getView(), R.id.Btresumen);
        click(shown(detail).getView(), R.id.Btcanjear);
        // The tap only shows this toast: the screen stays and the balance is untouched.
        assertEquals("no cuentas con los puntos suficientes para realizar tu canje", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(detail) instanceof ResumenCarrito);
        assertEquals(5000, prefs().getInt("coronitas", 0));
    }
}
