package com.valmelor.chmodelo;

import static com.valmelor.chmodelo.Host.click;
import static com.valmelor.chmodelo.Host.follow;
import static com.valmelor.chmodelo.Host.prefs;
import static com.valmelor.chmodelo.Host.shown;
import static com.valmelor.chmodelo.Host.text;
import static com.valmelor.chmodelo.Host.visibleTexts;
import static com.valmelor.chmodelo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;
import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Fragment.DescuentoFrag;
import com.valmelor.chmodelo.Fragment.Edo_cuenta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ObjIntConsumer;

/** Account statement, redemption tracking and debt detail. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    /**
     * Set by Host.boot() in setUp; recycledRowsShowTheirOwnKind replaces it with Host.bootWith so
     * that the server starts from its own edited seed.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Runs after every test, pass or fail, so requests still pending from one test are
        // cancelled before the next boots.
        Host.cancelRequests();
    }

    /** Opens the statement tab of MainActivity and waits until its three requests are done. */
    private View statement(Activity main, int tab) {
        ((TabLayout) main.findViewById(R.id.TabLayout)).getTabAt(tab).select();
        // The pref written when the loads finish is the sign that the data is in; the fragment
        // type alone only shows that the tab switched.
        waitFor(() -> shown(main) instanceof Edo_cuenta && prefs().contains("current_debt_c"));
        Host.advance(100);
        return shown(main).getView();
    }

    private Activity resume(String token) {
        // Clearing first drops anything an earlier test saved, so the splash sees only this token.
        prefs().edit().clear().putString("token", token).commit();
        // follow() gives the activity that the splash starts next, which is the app's main screen
        // once the token is accepted.
        return follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
    }

    private void tab(View statement, int i) {
        ((TabLayout) statement.findViewById(R.id.TabEdo)).getTabAt(i).select();
    }

    /** The rows of a list, all bound. */
    private List<View> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A tall, exact measure followed by layout makes the list bind a view holder for every
        // position; a position that is not laid out has no holder, and the next loop would throw
        // on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The 6000 px height holds only a limited number of rows, so this helper suits the
            // short lists of these tests and not the 30-row seed, which uses scroll() instead.
            out.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    private List<String> texts(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            // Joins the row's visible texts with single spaces, which gives the expected strings
            // such as "Bono de enero 3,000 coronitas".
            out.add(String.join(" ", visibleTexts(row)));
        }
        return out;
    }

    /** A redemption recorded by the stand-in: the product into the cart, then redeem. */
    private void redeem(String token, String body) throws Exception {
        // The product must be in the cart first, because the purchase call redeems the whole cart
        // and fails on an empty one.
        call("PUT", "collaborator/PurchaseOrders/addToCart", token, body);
        // Empty document fields pass here because the server asks for RFC, INE and address proof
        // only from a user whose cever flag is set.
        call("POST", "collaborator/PurchaseOrders/purchaseShoppingCart", token, "{\"rfc\":\"\",\"ine\":\"\",\"domicilio\":\"\"}");
    }

    private void call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/api/v2/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("User-Agent", "ModeloAndroid/2.4.4");
        c.setDoOutput(true);
        // Writing the body sends the request; the response code read below waits for the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Fails the test at once if the server refused the call, for example a 403 for an unknown
        // token or a 400 for a short balance.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void statementTotalsAndListsIncludeTheRedemptions() throws Exception {
        // Redeemed before the app starts, so every list and total loaded below already includes
        // this order.
        redeem("tok-ana", "{\"product_id\":15,\"quantity\":1}");
        Activity main = resume("tok-ana");
        View v = statement(main, 3);
        // The three amounts agree with one another: 7,600 earned minus 3,500 redeemed leaves the
        // 4,100 available.
        assertEquals("Disponibles: 4,100 Coronitas", text(v, R.id.Puntos));
        assertEquals("4,100", text(v, R.id.PuntosG));
        assertEquals("3,500", text(v, R.id.PuntosR));
        assertEquals("7,600", text(v, R.id.PuntosD));
        // 53 is 4,100 × 100 / 7,600 in integer division; the exact share is about 53.9.
        assertEquals(53, ((ProgressBar) v.findViewById(R.id.Progreso)).getProgress());
        assertEquals(View.VISIBLE, v.findViewById(R.id.PuntosDb).getVisibility());
        // Total debt is 300 while the shown figure is 0, because the 300 adjustment has a 300
        // payment against it in the list below.
        assertEquals("0", text(v, R.id.PuntosDb));
        assertEquals(300, prefs().getInt("total_debt_c", -1));

        assertEquals(Arrays.asList("Bono de enero 3,000 coronitas", "Bono de febrero 3,600 coronitas",
                "Ajuste por devolución 300 coronitas", "Pago de ajuste 300 coronitas", "Bono de marzo 1,000 coronitas"),
                texts(rows(v, R.id.EdoRecycler)));
        // Inner tab 1 lists the redemptions, tab 2 the dispersions; this user has no dispersions,
        // so the list is hidden and the empty text appears instead.
        tab(v, 1);
        List<String> orders = texts(rows(v, R.id.EdoRecycler));
        assertEquals(5, orders.size());
        assertTrue(orders.get(3).startsWith("Boletos de cine 300 Coronitas Estatus: Cancelado"));
        assertTrue(orders.get(4).startsWith("Mochila deportiva 900 Coronitas Estatus: Pendiente"));
        tab(v, 2);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.EdoRecycler).getVisibility());
        assertEquals("Sin Dispersiones", text(v, R.id.Registros));

        click(v, R.id.Numero);
        // Robolectric records started activities instead of running them; this takes the intent
        // that the phone-number tap produced.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100199", dial.getData().toString());
    }

    /** Scrolls a list to its end a little at a time, as a finger does, checking each row on screen. */
    private void scroll(RecyclerView list, ObjIntConsumer<View> check) {

        // A list with no height cannot scroll, so the loop would end at once and check nothing;
        // this guard keeps the test from passing empty.
        assertTrue(list.getHeight() > 0);
        while (list.canScrollVertically(1)) {
            // Small 40 px steps recycle rows one at a time, so a view bound for one kind of row is
            // often rebound for the other kind.
            list.scrollBy(0, 40);
            for (int i = 0; i < list.getChildCount(); i++) {
                check.accept(list.getChildAt(i), list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void recycledRowsShowTheirOwnKind() throws Exception {
        // Thirty entries per list are more than fit on an 800dp-high screen, so the list has to
        // recycle its rows.
        ctx = Host.bootWith(seed -> {
            ObjectNode ana = (ObjectNode) seed.get("users").get(0);
            ArrayNode points = ana.putArray("points");
            ArrayNode orders = ana.putArray("orders");
            for (int i = 0; i < 30; i++) {
                // i / 10 == 1 holds for i = 10..19, so entries 0–9 and 20–29 are DEUDA and 10–19
                // are ABONO; an ABONO block between two debt blocks forces rebinds in both
                // directions.
                points.addObject().put("id", i + 1).put("date", "2024-01-31").put("type", i / 10 == 1 ? "ABONO" : "DEUDA")
                        .put("amount", 100).put("comment", "Movimiento " + i);
                // Orders 0–14 are PENDING and 15–29 DELIVERED, so one switch in kind happens
                // partway down the list.
                orders.addObject().put("id", i + 1).put("product_id", 10).put("quantity", 1).put("total", 500)
                        .put("status", i < 15 ? "PENDING" : "DELIVERED").put("tracking_number", "MX-" + i)
                        .put("dhl", false).put("date", "2024-02-05 10:00:00");
            }
        });
        Activity main = resume("tok-ana");
        View v = statement(main, 3);
        RecyclerView list = v.findViewById(R.id.EdoRecycler);
        scroll(list, (row, i) -> {
            // Mirrors the seed rule: debt rows must show Detalle and a red amount, and ABONO rows
            // must hide Detalle and use #212121, even in a view that last showed the other kind.
            boolean debt = i / 10 != 1;
            assertEquals("row " + i, debt ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.Detalle).getVisibility());
            assertEquals("row " + i, Color.parseColor(debt ? "#f03434" : "#212121"),
                    ((TextView) row.findViewById(R.id.Cantidad)).getCurrentTextColor());
        });
        tab(v, 1);
        // Lets the orders tab bind its new data before the scroll begins, as statement() does
        // after its wait.
        Host.advance(100);
        scroll(list, (row, i) -> assertEquals("order " + i, i < 15 ? Color.BLACK : Color.parseColor("#212121"),
                ((TextView) row.findViewById(R.id.Guiatxt)).getCurrentTextColor()));
    }

    @Test
    public void guiaOpensTheDhlLinkOrTellsTheStatus() {
        Activity main = resume("tok-ana");
        View v = statement(main, 3);
        tab(v, 1);
        List<View> orders = rows(v, R.id.EdoRecycler);
        // In the seeded order list, row 1 has a tracking link and opens it in a browser.
        orders.get(1).findViewById(R.id.Guia).performClick();
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, track.getAction());
        assertEquals("https://rastreo.ejemplo.mx/guia/1234567890", track.getData().toString());

        // Row 2 is a pending order: no link, only a dialog with the status message, which Aceptar
        // closes.
        orders.get(2).findViewById(R.id.Guia).performClick();
        assertTrue(text(Host.dialog(), R.id.Msg).startsWith("Tu canje ha sido confirmado y está siendo procesado para ser enviado"));
        click(Host.dialog(), R.id.Aceptar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        orders.get(0).findViewById(R.id.Guia).performClick();
        assertEquals("Su pedido ya ha sido entregado", text(Host.dialog(), R.id.Msg));
        // Each getNextStartedActivity call takes one intent, so null here shows that neither
        // status dialog started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pointsDebtRowOpensTheCoronitasDiscounts() {
        Activity main = resume("tok-ana");
        View v = statement(main, 3);
        List<View> movements = rows(v, R.id.EdoRecycler);
        // Row 0 is an earned bonus: no Detalle marker, and tapping it starts nothing.
        assertEquals(View.INVISIBLE, movements.get(0).findViewById(R.id.Detalle).getVisibility());
        movements.get(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Row 2 is the 300 adjustment, a debt, which is drawn in red and opens the discount
        // detail.
        assertEquals(Color.parseColor("#f03434"), ((TextView) movements.get(2).findViewById(R.id.Cantidad)).getCurrentTextColor());

        movements.get(2).performClick();
        Activity detail = follow(main);
        assertTrue(detail instanceof DetailActivity);
        waitFor(() -> shown(detail) instanceof DescuentoFrag
                && ((RecyclerView) detail.findViewById(R.id.Listd)).getAdapter() != null);
        View d = shown(detail).getView();
        // PuntosDi is the total debt and PuntosDr what remains of it: 300 owed, 300 paid, 0 left.
        assertEquals("300 coronitas", text(d, R.id.PuntosDi));
        assertEquals("0 coronitas", text(d, R.id.PuntosDr));
        // The detail lists only the debt and its payment, not the bonuses from the statement list.
        assertEquals(Arrays.asList("Ajuste por devolución 300 coronitas", "Pago de ajuste 300 coronitas"),
                texts(rows(d, R.id.Listd)));
        click(d, R.id.btBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void nonPointsUserStartsOnDispersionsAndSeesMoneyDiscounts() {
        // Starts from a fresh boot with no saved token, so the splash leads to the login screen.
        Splash splash = Host.launch(Splash.class, new Intent(ctx, Splash.class));
        Host.advance(1100);
        Activity principal = follow(splash);
        View login = shown(principal).getView();
        Host.type(login, R.id.Correotxt, "gabi.sinsaldo@ejemplo.mx");
        Host.type(login, R.id.Contrasena, "Dispersa2024");
        click(login, R.id.Inicio);
        Activity main = follow(principal);
        // The statement is tab 2 of MainActivity for this user, and tab 3 for the points user in
        // the other tests.
        View v = statement(main, 2);
        assertEquals(2, ((TabLayout) v.findViewById(R.id.TabEdo)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, v.findViewById(R.id.Contenedorb).getVisibility());
        // The amounts appear here without a currency sign, while the detail screen below shows "$
        // 200".
        assertEquals("200", text(v, R.id.PuntosDi));
        assertEquals("200", text(v, R.id.PuntosDr));
        List<View> dispersions = rows(v, R.id.EdoRecycler);
        // The discount row carries a leading "- " before its amount, and the incentive row does
        // not.
        assertEquals(Arrays.asList("29/Febrero/2024 5000000000001107 $ 900.0 Incentivo febrero",
                "05/Marzo/2024 5000000000001107 - $ 200.0 Descuento por faltante"), texts(dispersions));
        tab(v, 0);
        assertEquals("Sin Coronitas Ganadas", text(v, R.id.Registros));
        tab(v, 1);
        assertEquals("Sin Redenciones", text(v, R.id.Registros));
        // Going back to tab 2 reloads the dispersions into the shared list before its row 1, the
        // discount, is tapped.
        tab(v, 2);

        rows(v, R.id.EdoRecycler).get(1).performClick();
        Activity detail = follow(main);
        waitFor(() -> shown(detail) instanceof DescuentoFrag
                && ((RecyclerView) detail.findViewById(R.id.Listd)).getAdapter() != null);
        View d = shown(detail).getView();
        // The same debt as on the statement, now shown as money because this user has dispersions,
        // not points.
        assertEquals("$ 200", text(d, R.id.PuntosDi));
        assertEquals("$ 200", text(d, R.id.PuntosDr));
        assertEquals(Arrays.asList("05/Marzo/2024 5000000000001107 - $ 200.0 Descuento por faltante"),
                texts(rows(d, R.id.Listd)));
    }
}
