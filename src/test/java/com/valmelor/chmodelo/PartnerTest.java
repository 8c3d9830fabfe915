/*
 * Drives a store partner's screens end to end under Robolectric. Each test boots Host, reaches
 * MainModelorama through Splash with a stored token, then taps, types and waits its way through
 * the home, catalogue, points history and notices tabs, the profile and the cart activity. The
 * private helpers chain together: partner runs splashNext and then launches the home, tab returns
 * the view of the fragment a tab shows, list waits for a RecyclerView to hold an exact row count,
 * and row brings one row's view into being. State changed by one step, such as the cart or the
 * balance, is read back either from the screens or from prefs refilled by a fresh Splash run.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;
import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.Principal;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Fragment.AddDireccionModeloramaFrag;
import com.valmelor.chmodelo.Fragment.CarritoModeloramaFrag;
import com.valmelor.chmodelo.Fragment.ContrasenaFrag;
import com.valmelor.chmodelo.Fragment.MainModelorama;
import com.valmelor.chmodelo.Fragment.PerfilModelorama;
import com.valmelor.chmodelo.Fragment.ResumenCarritoModeloramaFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Set;

/** Store partners: address, phone, home, catalogue, cart and checkout, points history, notices. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    /**
     * Context returned by Host.boot, used to build the intents that launch Splash and
     * MainModelorama.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Cancels requests still pending when a test ends, before the next test boots Host again.
        Host.cancelRequests();
    }

    /** Starts from Splash with a stored token; returns the activity Splash opens, not yet brought up. */
    private Intent splashNext(String token) {
        // Every stored value is cleared before the token is stored, so Splash's choice depends
        // only on what the backend answers for that token; commit writes at once, before Splash
        // reads it.
        prefs().edit().clear().putString("token", token).commit();
        Splash splash = Host.launch(Splash.class, new Intent(ctx, Splash.class));
        // Splash starts its next activity only after the token check answers, so this polls until
        // an intent is queued; peek leaves it queued and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The intent is returned without being launched, so callers can check where Splash routes,
        // as with the class name compared against MainActivity.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A complete partner's session from Splash (which opens MainActivity for them), then MainModelorama, its home loaded. */
    private Activity partner(String token) {
        splashNext(token);
        // MainModelorama is launched directly rather than from the intent Splash queued, so the
        // home is reached whatever Splash chose; tok-hugo's account, routed to address entry at
        // first, still gets here in emptyListsShowTheirPlaceholders.
        Activity main = Host.launch(MainModelorama.class, new Intent(ctx, MainModelorama.class));
        // The home counts as ready when the slides carousel has an adapter or, with no slides,
        // when the "Sin imagenes" toast has shown; waiting on only the first would hang in the
        // empty-seed test.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.Carrusel)).getAdapter() != null
                || ShadowToast.showedToast("Sin imagenes"));
        return main;
    }

    private View tab(Activity main, int i) {
        ((TabLayout) main.findViewById(R.id.TabLayout)).getTabAt(i).select();
        // Selecting a tab swaps the shown fragment, so the view returned is the chosen tab's: 0
        // home, 1 catalogue, 2 history, 3 notices.
        return shown(main).getView();
    }

    private static RecyclerView list(View root, int id, int rows) {
        RecyclerView list = root.findViewById(id);
        // Waits for the exact count, not just any adapter, so a list still loading or holding
        // earlier rows is not taken as the answer; the category filter, for example, is awaited as
        // 2 rows after the full 6.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // The extra 100 ms lets the RecyclerView lay out its rows before callers look for view
        // holders.
        Host.advance(100);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives a holder only for a laid-out row, so the list
        // scrolls there first; an off-screen row would give null here.
        list.scrollToPosition(i);
        Host.advance(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void waitShown(Activity act, Class<? extends Fragment> cls) {
        waitFor(() -> cls.isInstance(shown(act)));
    }

    /** The categories dialog, once its request has answered. */
    private static View categoriesDialog() {
        // The dialog opens before its categories arrive, so it is awaited until its list view
        // exists.
        waitFor(() -> dialog().findViewById(R.id.Lista) != null);
        return dialog();
    }

    private static void tap(View v) {
        v.performClick();
        // Advancing by zero runs the tasks the click posted to the main looper, such as a fragment
        // change, before the caller looks again.
        Host.advance(0);
    }

    /** Opens product i of the catalogue grid and adds it to the cart with the quantity given. */
    private void addToCart(Activity main, int i, int quantity) {
        // The catalogue must hold its 6 products before row i is opened; the tap shows that
        // product's detail fragment.
        tap(row(list(tab(main, 1), R.id.Lista, 6), i));
        View detail = shown(main).getView();
        // Quantity starts at 1, so Mas is clicked quantity − 1 times; for quantity 2 that is one
        // click.
        for (int n = 1; n < quantity; n++) click(detail, R.id.Mas);
        click(detail, R.id.Canjear);
        // Canjear returns to the catalogue, which marks the add as done before the next add or the
        // cart opens.
        waitShown(main, CatalogoModelorama.class);
    }

    @Test
    public void firstAddressOpensTheStoreHomeThenEditsReturnToProfile() {
        prefs().edit().clear().putString("token", "tok-hugo").commit();
        // With no address on file for this token, following Splash lands on DetailActivity with
        // the address form.
        Activity detail = follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
        assertTrue(detail instanceof DetailActivity);
        assertTrue(shown(detail) instanceof AddDireccionModeloramaFrag);
        View form = shown(detail).getView();
        type(form, R.id.Cptxt, "64000");
        // The postal-code lookup answers asynchronously; once the state is filled, the city and
        // the two colonies are in place too.
        waitFor(() -> text(form, R.id.Estadotxt).equals("Nuevo León"));
        assertEquals("Monterrey", text(form, R.id.Citytxt));
        assertEquals(2, ((Spinner) form.findViewById(R.id.Scolonia)).getCount());
        type(form, R.id.Calletxt, "Av. Juárez");
        type(form, R.id.Numetxt, "5");
        type(form, R.id.Referenciatxt, "Esquina");
        // Every field but R.id.Numitxt is filled here, so saving is refused with the all-fields
        // toast; the next lines fill it and save again.
        click(form, R.id.Guardar);
        assertTrue(ShadowToast.showedToast("Llena todos los campos"));
        type(form, R.id.Numitxt, "2");
        click(form, R.id.Guardar);
        // Saving a first address opens MainModelorama on its home fragment, while the later edit
        // returns to the profile instead.
        Activity main = follow(detail);
        assertTrue(main instanceof MainModelorama);
        assertTrue(shown(main) instanceof Home_modelorama);
        assertEquals("Hugo Ramírez Sol", text(shown(main).getView(), R.id.Nombre));

        click(shown(main).getView(), R.id.Perfil);
        click(shown(main).getView(), R.id.BtDireccion);
        View edit = shown(main).getView();
        // The new code is typed only after this first lookup has answered, so the wait on CDMX
        // below reads the 06700 reply.
        waitFor(() -> ((Spinner) edit.findViewById(R.id.Scolonia)).getCount() == 2); // the stored code's lookup
        type(edit, R.id.Cptxt, "06700");
        waitFor(() -> text(edit, R.id.Estadotxt).equals("CDMX"));
        ((Spinner) edit.findViewById(R.id.Scolonia)).setSelection(1);
        // Index 1 is Condesa, as the address text below shows; the 100 ms lets the spinner's
        // selection take effect.
        Host.advance(100);
        type(edit, R.id.Calletxt, "Calle Durango");
        click(edit, R.id.Guardar);
        waitShown(main, PerfilModelorama.class);
        // The address joins street, "Col." colony, "C.P." code, state and city: Calle Durango,
        // Condesa, 06700, CDMX, Cuauhtémoc.
        assertEquals("Calle Durango Col. Condesa, C.P. 06700 CDMX, Cuauhtémoc",
                text(shown(main).getView(), R.id.Direcciontxt));

        // the stand-in keeps it: the next start finds a complete partner
        assertEquals(MainActivity.class.getName(), splashNext("tok-hugo").getComponent().getClassName());
        // splashNext cleared prefs, so street and colony here were written again by Splash from
        // the backend's reply, which shows the edit was saved there.
        assertEquals("Calle Durango", prefs().getString("street", ""));
        assertEquals("Condesa", prefs().getString("colony", ""));
    }

    @Test
    public void phoneNeedsTenDigitsThenReturnsToProfile() {
        Activity main = partner("tok-irma");
        click(shown(main).getView(), R.id.Perfil);
        click(shown(main).getView(), R.id.BtTelefono);
        assertTrue(shown(main) instanceof TelefonoModeloramaFrag);
        View phone = shown(main).getView();
        // A 5-digit number is refused with a toast; the 10-digit one passes.
        type(phone, R.id.Telefonotxt, "55876");
        click(phone, R.id.Guardar);
        assertTrue(ShadowToast.showedToast("Ingresa minimo 10 digitos"));
        type(phone, R.id.Telefonotxt, "5587654321");
        click(phone, R.id.Guardar);
        // Saving asks for confirmation in a dialog; accepting it saves the number and returns to
        // the profile.
        click(dialog(), R.id.Aceptar);
        waitShown(main, PerfilModelorama.class);
        assertEquals("5587654321", text(shown(main).getView(), R.id.Telefonotxt));
        // Rerunning Splash clears prefs and refills them from the backend, so the cellphone read
        // next comes from the saved account, not the form.
        splashNext("tok-irma");
        assertEquals("5587654321", prefs().getString("cellphone", ""));
    }

    @Test
    public void homeShowsPointsAndSlidesAndTheProfileChangesPasswordAndLogsOut() {
        // Snapshot of live timer threads before the home exists, so timersSince later yields only
        // the threads it started.
        Set<Thread> timers = Host.timers();
        Activity main = partner("tok-irma");
        View home = shown(main).getView();
        assertEquals("Irma Salas Cruz", text(home, R.id.Nombre));
        // The home shows the balance with a thousands separator; the profile below shows the same
        // 3000 without one.
        assertEquals("3,000", text(home, R.id.Pdisponibles));
        assertEquals("3,900", text(home, R.id.Pacumulados)); // her ledger: 2,000 + 1,900
        assertEquals("900", text(home, R.id.Pcanjeados)); // her orders: 400 + 500
        assertEquals(5, ((ViewPager) home.findViewById(R.id.Carrusel)).getAdapter().getCount());

        Set<Thread> carousel = Host.timersSince(timers);
        // Exactly one new timer thread drives the slides.
        assertEquals(1, carousel.size());
        click(home, R.id.Perfil);
        // the slides' timer stops with the home
        waitFor(() -> carousel.stream().noneMatch(Thread::isAlive));
        View profile = shown(main).getView();
        assertEquals("3000 Puntos", text(profile, R.id.Puntos));
        assertEquals("irma.tienda@ejemplo.mx", text(profile, R.id.Correotxt));
        assertEquals("Calle Morelos Col. Obispado, C.P. 64000 Nuevo León, Monterrey", text(profile, R.id.Direcciontxt));
        assertEquals("5512345678", text(profile, R.id.Telefonotxt));

        click(profile, R.id.Contrasena);
        assertTrue(shown(main) instanceof ContrasenaFrag);
        View password = shown(main).getView();
        type(password, R.id.Nuevatxt, "Nueva2024");
        type(password, R.id.Confirmartxt, "Nueva2024");
        // Matching new and confirmed passwords save and return to the profile.
        click(password, R.id.BtActualizar);
        waitShown(main, PerfilModelorama.class);

        click(shown(main).getView(), R.id.Salir);
        // Logging out is confirmed in a dialog; afterwards Principal shows and prefs are empty.
        click(dialog(), R.id.Aceptar);
        Activity principal = follow(main);
        assertTrue(principal instanceof Principal);
        assertTrue(prefs().getAll().isEmpty());
        View login = shown(principal).getView();
        type(login, R.id.Correotxt, "irma.tienda@ejemplo.mx");
        type(login, R.id.Contrasena, "Nueva2024");
        // Reaching MainActivity with the new password shows the backend took the change.
        click(login, R.id.Inicio);
        assertTrue(follow(principal) instanceof MainActivity);
    }

    @Test
    public void catalogueByCategorySortedAndSearched() {
        Activity main = partner("tok-irma");
        View catalogue = tab(main, 1);
        // The catalogue header shows the balance as "3000 puntos".
        assertEquals("3000 puntos", text(catalogue, R.id.Puntos));
        RecyclerView grid = list(catalogue, R.id.Lista, 6);
        assertEquals("Termo de acero", text(row(grid, 0), R.id.Nombre));
        // Prices read as "N Pts."; Termo de acero costs 500.
        assertEquals("500 Pts.", text(row(grid, 0), R.id.Puntos));

        click(catalogue, R.id.Categorias);
        // Three categories come back; row 1 is Tecnología, and tapping it narrows the grid to its
        // 2 products.
        RecyclerView categories = list(categoriesDialog(), R.id.Lista, 3);
        assertEquals("Tecnología", text(row(categories, 1), R.id.Titulo));
        tap(row(categories, 1));
        // list is called again because the grid changes to the filtered rows, and it waits for the
        // new count of 2.
        grid = list(catalogue, R.id.Lista, 2);
        assertEquals("Audífonos inalámbricos", text(row(grid, 0), R.id.Nombre));

        click(catalogue, R.id.Filtro);
        // Choosing Mas in the sort dialog reorders the two products so Bocina portátil comes
        // first; the count stays 2, so only a 100 ms pause is needed.
        click(dialog(), R.id.Mas);
        Host.advance(100);
        assertEquals("Bocina portátil", text(row(grid, 0), R.id.Nombre));

        // "bal" matching "Balón de fútbol" shows the search ignores case; one row is left.
        type(catalogue, R.id.Caja, "bal");
        grid = list(catalogue, R.id.Lista, 1);
        assertEquals("Balón de fútbol", text(row(grid, 0), R.id.Nombre));
        // an emptied search shows the whole catalogue again
        type(catalogue, R.id.Caja, "");
        list(catalogue, R.id.Lista, 6);

        // with no products come, typing filters nothing
        tab(main, 0);
        // Moving to tab 0 and stopping the backend makes the catalogue's next load fail with the
        // host-error toast.
        stub.Backend.stop();
        catalogue = tab(main, 1);
        waitFor(() -> ShadowToast.showedToast("Error con el Host"));
        type(catalogue, R.id.Caja, "b");
        // The grid never got an adapter, and a search typed afterwards leaves it without one
        // rather than failing.
        assertEquals(null, ((RecyclerView) catalogue.findViewById(R.id.Lista)).getAdapter());
    }

    @Test
    public void screensShownAgainListEachRowOnce() {
        Activity main = partner("tok-irma");
        // Catalogue, history and notices are loaded in turn with their row counts before going
        // back to home.
        list(tab(main, 1), R.id.Lista, 6);
        list(tab(main, 2), R.id.Lista, 2);
        list(tab(main, 3), R.id.Lista, 2);
        tab(main, 0);
        // Each back press pops one earlier tab, newest first; settle lets the pop and any reload
        // finish.
        main.onBackPressed();
        Host.settle();
        assertTrue(shown(main) instanceof NotModelorama);
        // Notices still hold 2 rows, not 4, so a screen shown again does not append its rows
        // twice; the same check follows for history's 2 and the catalogue's 6.
        assertEquals(2, ((RecyclerView) shown(main).getView().findViewById(R.id.Lista)).getAdapter().getItemCount());
        main.onBackPressed();
        Host.settle();
        assertTrue(shown(main) instanceof EstadoModelorama);
        assertEquals(2, ((RecyclerView) shown(main).getView().findViewById(R.id.Lista)).getAdapter().getItemCount());
        main.onBackPressed();
        Host.settle();
        assertTrue(shown(main) instanceof CatalogoModelorama);
        assertEquals(6, ((RecyclerView) shown(main).getView().findViewById(R.id.Lista)).getAdapter().getItemCount());
    }

    @Test
    public void productQuantityStaysWithinTheBalanceAndGoesToTheCart() {
        Activity main = partner("tok-irma");
        tap(row(list(tab(main, 1), R.id.Lista, 6), 0));
        assertTrue(shown(main) instanceof ProductoDetalleFrag);
        View detail = shown(main).getView();
        assertEquals("Termo de acero", text(detail, R.id.Nombre));
        assertEquals("500 Puntos", text(detail, R.id.Puntos));
        // With a 3,000 balance and a 500 price the quantity caps at 3000 / 500 = 6, so seven Mas
        // clicks from 1 stop at 6.
        for (int n = 0; n < 7; n++) click(detail, R.id.Mas);
        assertEquals("6", text(detail, R.id.Cantidad));
        // Four Menos clicks take 6 down to 2.
        for (int n = 0; n < 4; n++) click(detail, R.id.Menos);
        assertEquals("2", text(detail, R.id.Cantidad));
        click(detail, R.id.Canjear);
        waitShown(main, CatalogoModelorama.class);
        assertTrue(ShadowToast.showedToast("Agregando producto correctamente"));

        // Reopening the product and pressing Carrito opens the cart activity, whose single row
        // keeps quantity 2.
        tap(row(list(shown(main).getView(), R.id.Lista, 6), 0));
        click(shown(main).getView(), R.id.Carrito);
        Activity cart = follow(main);
        assertTrue(shown(cart) instanceof CarritoModeloramaFrag);
        RecyclerView rows = list(shown(cart).getView(), R.id.Lista, 1);
        assertEquals("2", text(row(rows, 0), R.id.Cantidad));
    }

    @Test
    public void cartIsEditedThenRedeemedThroughTheSummary() {
        Activity main = partner("tok-irma");
        // Product 0 at 500 twice and product 4 at 400 once make 2 × 500 + 400 = 1,400 points in
        // the cart.
        addToCart(main, 0, 2);
        addToCart(main, 4, 1);
        click(shown(main).getView(), R.id.Carrito);
        Activity detail = follow(main);
        assertTrue(shown(detail) instanceof CarritoModeloramaFrag);
        View cart = shown(detail).getView();
        RecyclerView rows = list(cart, R.id.Lista, 2);
        assertTrue(text(cart, R.id.Informacion).endsWith("PUNTOS EN CARRITO: 1,400"));

        click(row(rows, 1), R.id.Bteditar);
        ((Spinner) dialog().findViewById(R.id.Scantidad)).setSelection(2);
        Host.advance(100);
        click(dialog(), R.id.Btconfirmar);
        waitFor(() -> text(row(rows, 1), R.id.Cantidad).equals("3"));
        assertTrue(ShadowToast.showedToast("Producto modificado correctamente"));
        // Btmodificar on row 0, confirmed with Aceptar, removes Termo de acero and leaves Balón de
        // fútbol alone.
        click(row(rows, 0), R.id.Btmodificar);
        click(dialog(), R.id.Aceptar);
        assertEquals("Balón de fútbol", text(row(list(cart, R.id.Lista, 1), 0), R.id.Nombre));

        click(cart, R.id.Finalizar);
        assertTrue(shown(detail) instanceof ResumenCarritoModeloramaFrag);
        View summary = shown(detail).getView();
        // The summary total is 3 × 400 = 1,200 points, shown with the profile's stored address.
        assertEquals("1,200 Pts.", text(summary, R.id.Puntos));
        assertEquals("Calle Morelos Col. Obispado, C.P. 64000 Nuevo León, Monterrey", text(summary, R.id.Direcciontxt));
        assertEquals("Balón de fútbol", text(row(list(summary, R.id.ProductRecycler, 1), 0), R.id.Titulo));
        click(summary, R.id.Btcanjear);
        click(dialog(), R.id.Aceptar);
        waitShown(detail, CarritoModeloramaFrag.class);
        assertTrue(ShadowToast.showedToast("Carrito redimido correctamente"));
        // The balance drops from 3,000 by 1,200 to 1,800 and is kept in prefs under "coronitas".
        assertEquals(1800, prefs().getInt("coronitas", 0));
        View empty = shown(detail).getView();
        // Once emptied, the cart shows its placeholder image and a zero total.
        waitFor(() -> empty.findViewById(R.id.Informacionimg).getVisibility() == View.VISIBLE);
        assertTrue(text(empty, R.id.Informacion).endsWith("PUNTOS EN CARRITO: 0"));

        // the stand-in lowered the balance and recorded the order
        Activity again = partner("tok-irma");
        // A fresh session refills prefs from the backend, so the 1,800 balance and redeemed points
        // of 900 + 1,200 = 2,100 come from the saved account.
        assertEquals(1800, prefs().getInt("coronitas", 0));
        assertEquals(900 + 1200, prefs().getInt("redeemed_points", 0));
        View history = tab(again, 2);
        list(history, R.id.Lista, 2);
        ((TabLayout) history.findViewById(R.id.Menu)).getTabAt(1).select();
        // The redeemed tab now lists 3 orders, the new one last at row 2.
        assertEquals("Balón de fútbol", text(row(list(history, R.id.Lista, 3), 2), R.id.Concepto));
    }

    @Test
    public void cartOverTheBalanceIsNotCheckedOut() {
        Activity main = partner("tok-irma");
        // Products 3 and 1 together cost more than the 3,000 balance, so Finalizar shows a toast
        // and the cart stays shown.
        addToCart(main, 3, 1);
        addToCart(main, 1, 1);
        click(shown(main).getView(), R.id.Carrito);
        Activity detail = follow(main);
        View cart = shown(detail).getView();
        list(cart, R.id.Lista, 2);
        click(cart, R.id.Finalizar);
        assertTrue(ShadowToast.showedToast("Nesesitas mas puntos para canjear tu carrito"));
        assertTrue(shown(detail) instanceof CarritoModeloramaFrag);
    }

    @Test
    public void pointsHistoryHasBothTabs() {
        Activity main = partner("tok-irma");
        View history = tab(main, 2);
        // The first tab lists 2 ledger entries, with dates as dd/MM/yyyy and points as "Puntos
        // asignados : N Pts.".
        RecyclerView rows = list(history, R.id.Lista, 2);
        assertEquals("20/01/2024", text(row(rows, 0), R.id.Fecha));
        assertEquals("Puntos asignados : 2,000 Pts.", text(row(rows, 0), R.id.Puntos));
        ((TabLayout) history.findViewById(R.id.Menu)).getTabAt(1).select();
        rows = list(history, R.id.Lista, 2);
        // The same list switches to redeemed orders; the pause lets the new rows lay out before
        // they are read.
        Host.advance(100);
        assertEquals("Balón de fútbol", text(row(rows, 0), R.id.Concepto));
        assertEquals("400 Pts.", text(row(rows, 0), R.id.Puntos));
        assertEquals("MX-300400", text(row(rows, 0), R.id.Guiatxt));
    }

    @Test
    public void noticesOpenInADialog() {
        Activity main = partner("tok-irma");
        RecyclerView rows = list(tab(main, 3), R.id.Lista, 2);
        assertEquals("Bienvenida", text(row(rows, 0), R.id.Titulo));
        // Tapping a notice opens a dialog with its title and body.
        tap(row(rows, 1));
        assertEquals("Promoción", text(dialog(), R.id.Titulo));
        assertEquals("Acumula puntos extra este fin de semana.", text(dialog(), R.id.Cuerpo));
    }

    @Test
    public void emptyListsShowTheirPlaceholders() throws IOException {
        // bootWith edits the seed JSON before the app starts: no slides, no notices, every user's
        // points emptied, and a fourth category, id 4, with no children.
        Host.bootWith(seed -> {
            seed.putArray("slides");
            seed.putArray("participant_notices");
            for (JsonNode u : seed.get("users")) ((ObjectNode) u).putArray("points");
            ((ArrayNode) seed.get("categories")).addObject().put("id", 4).put("name", "Papelería").putArray("children");
        });

        Activity main = partner("tok-hugo");
        // With no slides, partner's wait ends on this toast instead of the carousel adapter.
        assertTrue(ShadowToast.showedToast("Sin imagenes"));
        View catalogue = tab(main, 1);
        list(catalogue, R.id.Lista, 6);
        click(catalogue, R.id.Categorias);
        // The added category is row 3 of 4; opening it gives the no-products toast.
        tap(row(list(categoriesDialog(), R.id.Lista, 4), 3));
        waitFor(() -> ShadowToast.showedToast("Categoria sin productos"));

        View history = tab(main, 2);
        waitFor(() -> ShadowToast.showedToast("Sin puntos acumulados"));
        // Each empty list shows R.id.Imgdefault besides its toast.
        assertEquals(View.VISIBLE, history.findViewById(R.id.Imgdefault).getVisibility());
        ((TabLayout) history.findViewById(R.id.Menu)).getTabAt(1).select();
        waitFor(() -> ShadowToast.showedToast("Sin puntos redimidos"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.Imgdefault).getVisibility());

        View notices = tab(main, 3);
        waitFor(() -> ShadowToast.showedToast("sin notificaciones"));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.Imgdefault).getVisibility());
    }
}
