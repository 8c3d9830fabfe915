/*
 * Drives the app from Splash with a stored token and optional notification extras, follows it into
 * the main activity, then picks tabs and reads or clicks views through the Host helpers. Each test
 * boots a fresh backend and Firebase in setUp, and tearDown cancels pending requests so no reply
 * outlives its test. Calls run in a fixed order: start, then tab, then list or row, because each
 * step needs the looper work of the step before it. Backend replies arrive asynchronously, so
 * checks that depend on them go through waitFor.
 */
package com.valmelor.chmodelo;

import static com.valmelor.chmodelo.Host.click;
import static com.valmelor.chmodelo.Host.follow;
import static com.valmelor.chmodelo.Host.prefs;
import static com.valmelor.chmodelo.Host.shown;
import static com.valmelor.chmodelo.Host.text;
import static com.valmelor.chmodelo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.MainCompensation;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Config.MyFirebaseMessagingService;
import com.valmelor.chmodelo.Fragment.Edo_cuenta;
import com.valmelor.chmodelo.Fragment.Home_bFrag;
import com.valmelor.chmodelo.Fragment.Notificacion_detailFrag;
import com.valmelor.chmodelo.Fragment.NotificacionesFrag;
import com.valmelor.chmodelo.Fragment.Perfil;
import com.valmelor.chmodelo.Fragment.PremioFrag;
import com.valmelor.chmodelo.Fragment.RankFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notices, the ranking and push messages. */
@RunWith(RobolectricTestRunner.class)
public class NoticesRankingTest {
    /**
     * Application context from boot, used only to address the Splash intent.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // Restarts the backend from its seed before every test, so one test's changes never carry
        // into another.
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Drops this test's in-flight replies so they cannot reach the main looper while the next
        // test is being set up.
        Host.cancelRequests();
    }

    /** Starts from Splash with a stored token, with the extras a notification tap would carry. */
    private Activity start(String token, String... extras) {
        // Clearing first removes keys a previous start left behind, such as usuario_categoria;
        // commit writes synchronously, so Splash reads the token on launch.
        prefs().edit().clear().putString("token", token).commit();
        Intent intent = new Intent(ctx, Splash.class);
        // Extras come in key/value pairs: ("category", "ranking", "toSearch", "Televisor") gives
        // two extras. An odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Returns the activity Splash starts, not Splash itself, so callers get the main screen.
        return follow(Host.launch(Splash.class, intent));
    }

    private View tab(Activity main, int i) {
        ((TabLayout) main.findViewById(R.id.TabLayout)).getTabAt(i).select();
        // shown idles the looper first, so the selected tab's fragment transaction has run before
        // its view is read.
        return shown(main).getView();
    }

    private int selectedTab(Activity main) {
        return ((TabLayout) main.findViewById(R.id.TabLayout)).getSelectedTabPosition();
    }

    private RecyclerView list(View screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // The adapter is only set once the backend reply arrives, so its presence marks the data
        // as loaded.
        waitFor(() -> list.getAdapter() != null);
        Host.advance(100);
        // as tall as all its rows, as if scrolled through
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // A 2000-pixel height lets every row be bound, for example all 12 ranking rows. Without
        // it, findViewHolderForAdapterPosition returns null for off-screen rows and row throws.
        list.layout(0, 0, list.getWidth(), 2000);
        return list;
    }

    private View row(RecyclerView list, int i) {
        // Valid only after list has laid out the RecyclerView; an unbound position gives a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void dials(Activity main, View screen) {
        click(screen, R.id.Numero);
        // getNextStartedActivity removes the intent from the queue, so a later check does not see
        // this dial intent again.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100000", dial.getData().toString());
    }

    @Test
    public void noticesListOpensTheDetail() {
        Activity main = start("tok-ana");
        View notices = tab(main, 1);
        assertTrue(shown(main) instanceof NotificacionesFrag);
        RecyclerView list = list(notices, R.id.Notificaciones);
        assertEquals("Ana Pérez Gómez", text(notices, R.id.Nombre));
        assertEquals("Disponibles: 5,000 Coronitas", text(notices, R.id.Puntos));
        assertEquals("Ejecutivo de ventas", text(notices, R.id.Puesto));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Nueva campaña", text(row(list, 0), R.id.Titulo));
        assertEquals("01/Abril/2024", text(row(list, 0), R.id.Fecha));

        // The row click starts the detail from main, which is why the next step follows main.
        row(list, 2).performClick();
        Activity detail = follow(main);
        assertTrue(detail instanceof DetailActivity);
        assertTrue(shown(detail) instanceof Notificacion_detailFrag);
        View screen = shown(detail).getView();
        assertEquals("Cierre de mes", text(screen, R.id.Titulo));
        assertEquals("28/Marzo/2024", text(screen, R.id.Fecha));
        assertEquals("Revisa tu avance antes del cierre de marzo.", text(screen, R.id.Cuerpo));
        click(screen, R.id.btBack);
        assertTrue(detail.isFinishing());

        // follow already took the detail intent off main's queue, so the next started intent is
        // the dial.
        dials(main, notices);
    }

    @Test
    public void compensationNoticesTabHidesAnEmptyBalance() {
        Activity main = start("tok-elena");
        assertTrue(main instanceof MainCompensation);
        View notices = tab(main, 1);
        assertEquals(3, list(notices, R.id.Notificaciones).getAdapter().getItemCount());
        assertEquals("Elena Castro Vega", text(notices, R.id.Nombre));
        // For this user the balance line is hidden rather than shown empty.
        assertEquals(View.GONE, notices.findViewById(R.id.Puntos).getVisibility());

        // home, then back to the notices: each once
        tab(main, 0);
        // Back returns to the notices, and the count must still be 3, not 6: reloading must not
        // append the rows a second time.
        main.onBackPressed();
        assertTrue(shown(main) instanceof NotificacionesFrag);
        assertEquals(3, list(shown(main).getView(), R.id.Notificaciones).getAdapter().getItemCount());
    }

    @Test
    public void rankingListsByPoints() {
        Activity main = start("tok-ana");
        View rank = tab(main, 4);
        assertTrue(shown(main) instanceof RankFrag);
        RecyclerView list = list(rank, R.id.RankRecycler);
        assertEquals("Rank 2/12", text(rank, R.id.Rank));
        assertEquals("Te encuentras en el lugar 2 de 12", text(rank, R.id.Ranktxt));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("1", text(row(list, 0), R.id.postxt));
        assertEquals("Luis Herrera Pino", text(row(list, 0), R.id.Nombre));
        assertEquals("Norte", text(row(list, 0), R.id.Region));
        assertEquals("2", text(row(list, 1), R.id.postxt));
        assertEquals("Ana Pérez Gómez", text(row(list, 1), R.id.Nombre));
        assertEquals("María Flores León", text(row(list, 2), R.id.Nombre));
        dials(main, rank);
    }

    @Test
    public void noRowsShowThePlaceholders() {
        Activity main = start("tok-karla");
        View notices = tab(main, 1);
        waitFor(() -> notices.findViewById(R.id.ImgNot).getVisibility() == View.VISIBLE);
        // With no rows the adapter is never set, and the placeholder image shows instead of the
        // list.
        assertEquals(null, ((RecyclerView) notices.findViewById(R.id.Notificaciones)).getAdapter());

        View rank = tab(main, 4);
        // The placeholder text comes from the backend reply, so the test waits for it.
        waitFor(() -> text(rank, R.id.Rank).equals("Sin registros"));
        assertEquals("Sin registros", text(rank, R.id.Ranktxt));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.Imgreg).getVisibility());
        assertEquals(View.INVISIBLE, rank.findViewById(R.id.RankRecycler).getVisibility());
    }

    @Test
    public void pushMessageStoresItsProducts() {
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("Productos", "Televisor");
        // Calls the handler directly on a Robolectric-built service, with no message delivery in
        // between.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        assertEquals("Televisor", prefs().getString("firebasem", ""));
    }

    @Test
    public void pushTapOpensItsTab() {
        // Parallel arrays indexed by i: i = 1 maps "stateAccount" to tab 3 and Edo_cuenta.
        String[] categories = {"notifications", "stateAccount", "ranking", "catalogue"};
        int[] tabs = {1, 3, 4, 2};
        Class<?>[] screens = {NotificacionesFrag.class, Edo_cuenta.class, RankFrag.class, PremioFrag.class};
        for (int i = 0; i < categories.length; i++) {
            Activity main = start("tok-ana", "category", categories[i], "toSearch", "Televisor");
            // Tab 0 is where main opens, so a change away from it marks that the push category has
            // been handled.
            waitFor(() -> selectedTab(main) != 0);
            assertEquals(tabs[i], selectedTab(main));
            assertTrue(screens[i].isInstance(shown(main)));
            // The default "x" is returned only when the key is missing, so the check passes only
            // if the key is present and empty.
            assertEquals("", prefs().getString("usuario_categoria", "x"));
        }
        // Checked after the loop: the toSearch extra of the last start is the stored product.
        assertEquals("Televisor", prefs().getString("usuario_producto", ""));
    }

    @Test
    public void pushTapFollowsTheTabsBuiltForCoronitas() {
        // a "dispersions" user with coronitas has the five tabs of a "points" user
        Activity main = start("tok-fer", "category", "stateAccount");
        waitFor(() -> selectedTab(main) != 0);
        assertTrue(shown(main) instanceof Edo_cuenta);

        // A second start clears prefs and launches a new Splash, so each category is handled on
        // its own.
        Activity again = start("tok-fer", "category", "ranking");
        waitFor(() -> selectedTab(again) != 0);
        assertTrue(shown(again) instanceof RankFrag);
    }

    @Test
    public void profilePushOpensTheProfileOnce() {
        Activity main = start("tok-ana", "category", "profile");
        // Also ends when main starts another activity, so the assertion below reports a wrong
        // screen instead of timing out.
        waitFor(() -> shown(main) instanceof Perfil || shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shown(main) instanceof Perfil);

        tab(main, 1);
        // After a round trip through the notices tab, Home must load again without reopening the
        // profile; the wait below ends once the latest dialog, titled Metas, is no longer showing.
        tab(main, 0);
        // until Home has loaded the goals again
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.Titulo).equals("Metas")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(main) instanceof Home_bFrag);
    }
}
