/*
 * Drives the app under Robolectric as compensation users would. Each test stores a session token,
 * starts Splash and follows it to a home activity, then clicks through screens and asserts on the
 * fragment shown and its texts. The Host helpers do the booting, clicking, waiting and view
 * lookups. setUp obtains the context before each test and tearDown cancels requests after it. The
 * token alone decides the route: compensation users land on MainCompensation, collaborators on
 * MainActivity, and incentive users get no compensation entry. compensation() returns only once
 * the quarter tabs exist, so later assertions see fetched goals rather than an empty screen.
 */
package com.valmelor.chmodelo;

import static com.valmelor.chmodelo.Host.click;
import static com.valmelor.chmodelo.Host.follow;
import static com.valmelor.chmodelo.Host.prefs;
import static com.valmelor.chmodelo.Host.shown;
import static com.valmelor.chmodelo.Host.text;
import static com.valmelor.chmodelo.Host.visibleTexts;
import static com.valmelor.chmodelo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.MainCompensation;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Fragment.CompensacionFrag;
import com.valmelor.chmodelo.Fragment.HistoricoResFrag;
import com.valmelor.chmodelo.Fragment.HomeCompFrag;
import com.valmelor.chmodelo.Fragment.Home_bFrag;
import com.valmelor.chmodelo.Fragment.NotificacionesFrag;
import com.valmelor.chmodelo.Fragment.ResumenFrag;
import com.valmelor.chmodelo.Fragment.VistacompFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Compensation users: their home, the compensation detail, its history and the plan summary. */
@RunWith(RobolectricTestRunner.class)
public class CompensationTest {
    /**
     * Context returned by Host.boot, used to build the Splash intent and to resolve string
     * resources such as R.string.Rtitulo.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Stops outstanding requests after each test so callbacks from one test cannot arrive
        // during the next.
        Host.cancelRequests();
    }

    /** From Splash with a stored token to the home activity of that user. */
    private Activity home(String token) {
        // clear() first removes anything an earlier test stored, so the token alone decides where
        // Splash routes; commit() writes synchronously before Splash starts.
        prefs().edit().clear().putString("token", token).commit();
        return follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
    }

    /** Waits for the compensation screen's salaries and goals. */
    private View compensation(Activity act) {
        assertTrue(shown(act) instanceof CompensacionFrag);
        View v = shown(act).getView();
        // The tab count stays at zero until the salaries and goals response is applied, so a
        // nonzero count is the signal that the screen has its data.
        waitFor(() -> ((TabLayout) v.findViewById(R.id.tabLayout)).getTabCount() > 0);
        return v;
    }

    private List<String> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A RecyclerView creates and binds row views only during measure and layout, so without
        // this pass visibleTexts would find no rows; the width is exact and the 4000 pixel height
        // is only an upper bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return visibleTexts(list);
    }

    @Test
    public void compensationUserHome() {
        Activity main = home("tok-elena");
        assertTrue(main instanceof MainCompensation);
        assertTrue(shown(main) instanceof HomeCompFrag);
        List<String> texts = visibleTexts(shown(main).getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Elena Castro Vega", "Ejecutivo de ventas",
                "Jalisco", "Marzo", "Mi compensación", "Histórico", "Resumen del plan")));

        TabLayout tabs = main.findViewById(R.id.TabLayout);
        // Tab 1 is notifications and tab 0 is the home fragment, so selecting 1 then 0 checks that
        // the bar switches fragments in both directions.
        tabs.getTabAt(1).select();
        assertTrue(shown(main) instanceof NotificacionesFrag);
        tabs.getTabAt(0).select();
        assertTrue(shown(main) instanceof HomeCompFrag);
    }

    @Test
    public void compensationDetailFromHome() {
        Activity main = home("tok-elena");
        click(shown(main).getView(), R.id.BtCompensation);
        View v = compensation(main);
        assertEquals("Logro: 100%", text(v, R.id.Logro));
        assertEquals("Logro: 75%", text(v, R.id.Logrob));
        assertEquals("Logro: 85%", text(v, R.id.Logroc));
        assertEquals(75, ((ProgressBar) v.findViewById(R.id.Progresob)).getProgress());
        // The quarter of today's month opens by itself.
        String[] months = {"Marzo", "Junio", "Septiembre", "Diciembre"};
        TabLayout tabs = v.findViewById(R.id.tabLayout);
        // Calendar.MONTH is zero based, so dividing by 3 gives the quarter index: in May the month
        // is 4, 4 / 3 = 1, and the first tab must read "Junio"; in December 11 / 3 = 3 gives
        // "Diciembre".
        assertEquals(months[Calendar.getInstance().get(Calendar.MONTH) / 3], tabs.getTabAt(0).getText().toString());

        // Choosing the first quarter replaces the tabs with a single "Marzo" tab and refills the
        // goals and accelerator lists for that month.
        click(v, R.id.Pq1);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Marzo", tabs.getTabAt(0).getText().toString());
        List<String> kpis = rows(v, R.id.Metas);
        assertTrue(kpis.toString(), kpis.containsAll(List.of("Volumen", "Cobertura")));
        assertTrue(rows(v, R.id.Aceleradores).toString().contains("Acelerador Marzo"));

        click(v, R.id.preguntasl);
        assertTrue(shown(main) instanceof VistacompFrag);
        WebView web = shown(main).getView().findViewById(R.id.webView);
        // The shadow records the last URL handed to loadUrl, which is how the test tells which
        // bundled page the WebView was told to open.
        assertEquals("file:///android_asset/preguntasb.html", shadowOf(web).getLastLoadedUrl());
        click(shown(main).getView(), R.id.btBack);
        // Going back recreates the compensation fragment, so its view must be fetched again
        // through compensation() instead of reusing the old v.
        v = compensation(main);
        click(v, R.id.Terminosl);
        web = shown(main).getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/termcomp.html", shadowOf(web).getLastLoadedUrl());
        click(shown(main).getView(), R.id.btBack);

        click(compensation(main), R.id.btBack);
        assertTrue(shown(main) instanceof HomeCompFrag);
    }

    @Test
    public void compensationHistory() {
        Activity main = home("tok-elena");
        click(shown(main).getView(), R.id.BtCompensation);
        click(compensation(main), R.id.Historicol);
        Fragment hist = shown(main);
        assertTrue(hist instanceof HistoricoResFrag);
        RecyclerView list = hist.getView().findViewById(R.id.Lista);
        waitFor(() -> list.getAdapter() != null);
        // The history list holds four entries, and the assertions below expect an 80% first row
        // whose month ends in 2024.
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> texts = rows(hist.getView(), R.id.Lista);
        assertTrue(texts.toString(), texts.containsAll(List.of("Logro 80%", "Logro 110%")));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(80, ((ProgressBar) first.findViewById(R.id.Progreso)).getProgress());
        assertTrue(text(first, R.id.Mes).endsWith("2024"));

        click(hist.getView(), R.id.btBack);
        assertTrue(shown(main) instanceof CompensacionFrag);
    }

    @Test
    public void planSummaryFromHome() {
        Activity main = home("tok-elena");
        click(shown(main).getView(), R.id.Btresumen);
        // The click stores "Resumen" under "Vistaf" before the detail activity is followed, and
        // the test checks that value first.
        assertEquals("Resumen", prefs().getString("Vistaf", ""));
        Activity detail = follow(main);
        assertTrue(detail instanceof DetailActivity);
        Fragment resumen = shown(detail);
        assertTrue(resumen instanceof ResumenFrag);
        assertTrue(visibleTexts(resumen.getView()).contains(ctx.getString(R.string.Rtitulo)));
        click(resumen.getView(), R.id.btBack);
        // Back on the summary finishes the whole DetailActivity instead of swapping fragments.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void collaboratorEntryWithoutGoalsOrHistory() {
        // A collaborator token routes to MainActivity, where the compensation entry still opens
        // CompensacionFrag, but with no goals: a "Sin metas" toast appears, only the salary
        // achievement is filled, and choosing a quarter adds no tabs.
        Activity main = home("tok-fer");
        assertTrue(main instanceof MainActivity);
        click(shown(main).getView(), R.id.Compensacionl);
        View v = shown(main).getView();
        waitFor(() -> ShadowToast.showedToast("Sin metas"));
        assertEquals("Logro: 90%", text(v, R.id.Logro));
        assertEquals(0, ((TabLayout) v.findViewById(R.id.tabLayout)).getTabCount());
        click(v, R.id.Pq1);
        assertEquals(0, ((TabLayout) v.findViewById(R.id.tabLayout)).getTabCount());

        click(v, R.id.Historicol);
        // An empty history shows a "Sin histórico" toast, and one back press then returns to the
        // compensation screen and a second to the collaborator home.
        waitFor(() -> ShadowToast.showedToast("Sin histórico"));
        click(shown(main).getView(), R.id.btBack);
        assertTrue(shown(main) instanceof CompensacionFrag);
        click(shown(main).getView(), R.id.btBack);
        assertTrue(shown(main) instanceof Home_bFrag);
    }

    @Test
    public void incentiveUserHasNoCompensationEntry() {
        Activity main = home("tok-ana");
        // For an incentive user the compensation link is GONE, so it takes no space and cannot be
        // tapped.
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.Compensacionl).getVisibility());
    }
}
