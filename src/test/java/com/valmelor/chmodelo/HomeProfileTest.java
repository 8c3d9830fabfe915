/*
 * Exercises the collaborator side of the app under Robolectric: home and level display, goals by
 * period, profile data and error reports, phone and address capture, password change, log out and
 * the information pages. resume() enters with a stored token, while logIn() starts clean and goes
 * through the login form, leaving the caller to follow the result. home() blocks until the level
 * and goals have loaded. requests() captures standard output so tests can check which API calls
 * were logged. Each token selects a scenario: reward type, country, or a missing phone or address
 * that diverts sign-in to a capture screen first.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.DireccionActivity;
import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.Principal;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Fragment.Add_Direccion;
import com.valmelor.chmodelo.Fragment.ContrasenaFrag;
import com.valmelor.chmodelo.Fragment.Edo_cuenta;
import com.valmelor.chmodelo.Fragment.Home_bFrag;
import com.valmelor.chmodelo.Fragment.LandingFrag;
import com.valmelor.chmodelo.Fragment.MetasFrag;
import com.valmelor.chmodelo.Fragment.NotificacionesFrag;
import com.valmelor.chmodelo.Fragment.Perfil;
import com.valmelor.chmodelo.Fragment.PreguntasFrag;
import com.valmelor.chmodelo.Fragment.PremioFrag;
import com.valmelor.chmodelo.Fragment.ProgresoFrag;
import com.valmelor.chmodelo.Fragment.RankFrag;
import com.valmelor.chmodelo.Fragment.TermFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

/** Collaborator home, level, goals, profile, phone, address, password and log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Host.cancelRequests();
    }

    /** From Splash with a stored token to the activity sign-in routes to. */
    private Activity resume(String token) {
        // Clearing before putting the token removes state from earlier tests, so routing depends
        // only on this token.
        prefs().edit().clear().putString("token", token).commit();
        return follow(Host.launch(Splash.class, new Intent(ctx, Splash.class)));
    }

    /** From a fresh start through the login screen. */
    private Activity logIn(String user, String password) {
        prefs().edit().clear().commit();
        Splash splash = Host.launch(Splash.class, new Intent(ctx, Splash.class));
        // Advancing the clock 1100 ms lets the Splash delay pass so that follow finds the login
        // activity.
        Host.advance(1100);
        Activity principal = follow(splash);
        View login = shown(principal).getView();
        type(login, R.id.Correotxt, user);
        type(login, R.id.Contrasena, password);
        click(login, R.id.Inicio);
        // Returns the login activity itself: a rejected login stays there, and a successful one is
        // reached by calling follow on the result.
        return principal;
    }

    /** Home once its level and then its goals have come back. */
    private View home(Activity main) {
        assertTrue(shown(main) instanceof Home_bFrag);
        // The latest dialog must be hidden and must contain "Metas"; the tests take that as the
        // level and then the goals having come back.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !d.isShowing() && Host.visibleTexts(d.getWindow().getDecorView()).contains("Metas");
        });
        return shown(main).getView();
    }

    private View row(RecyclerView list, int i) {
        // Advancing the clock lets pending layout run, since findViewHolderForAdapterPosition
        // returns null for a row that is not yet laid out.
        Host.advance(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String requests(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The stream autoflushes, and the finally block restores the real System.out even when the
        // runnable fails an assertion, so later output is not lost.
        System.setOut(new PrintStream(log, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    @Test
    public void mainTabsFollowRewardTypeAndCoronitas() {
        Activity main = resume("tok-ana");
        TabLayout tabs = main.findViewById(R.id.TabLayout);
        assertEquals(5, tabs.getTabCount());
        List<Class<?>> expected = Arrays.asList(NotificacionesFrag.class, PremioFrag.class, Edo_cuenta.class,
                RankFrag.class, Home_bFrag.class);
        for (int i = 0; i < 5; i++) {
            // (i + 1) % 5 walks tabs 1, 2, 3, 4 and then 0, so the last step selects tab 0 and
            // expects Home_bFrag, ending where the activity started.
            tabs.getTabAt((i + 1) % 5).select();
            assertEquals(expected.get(i), shown(main).getClass());
        }
        // dispersions with coronitas > 0 also gets the catalogue
        Activity fer = resume("tok-fer");
        // This token's coronitas give it the same five tabs as the points user.
        assertEquals(5, ((TabLayout) fer.findViewById(R.id.TabLayout)).getTabCount());
    }

    @Test
    public void homeShowsSummaryLevelAndGoalsOfTheCountry() {
        View[] shownHome = new View[1];
        // A one element array carries the view out of the lambda, since a lambda can assign only
        // to elements, not to captured locals.
        String log = requests(() -> shownHome[0] = home(follow(logIn("ana.puntos@ejemplo.mx", "Puntos2024"))));
        assertTrue(log.contains("GET /api/v2/collaborator/assignments "));
        // The trailing space in the expected line, together with this check, shows that a Mexican
        // account calls only the plain assignments path, while the Peru login below calls the
        // suffixed one.
        assertFalse(log.contains("assignments-peru"));
        View home = shownHome[0];
        assertEquals("Ana Pérez Gómez", text(home, R.id.Nombre));
        // Points on the home screen are grouped as "5,000", while the profile shows the raw 5000.
        assertEquals("5,000", text(home, R.id.PuntosD));
        assertEquals("Ejecutivo de ventas", text(home, R.id.Puesto));
        assertEquals("Marzo", text(home, R.id.Bestmonth));
        assertTrue(text(home, R.id.textView5).startsWith("Te encuentras en el "));
        assertEquals("PLATA", text(home, R.id.Nivel));
        assertEquals("Siguiente nivel: ORO", text(home, R.id.siguiente));
        // Halfway from PLATA to ORO shows as 50 on the progress bar, and only the PLATA image is
        // loaded.
        assertEquals(50, progress(home, R.id.Progreso));
        assertNotNull(((ImageView) home.findViewById(R.id.ImgPlata)).getDrawable());
        assertNull(((ImageView) home.findViewById(R.id.ImgOro)).getDrawable());
        assertEquals("PLATA", prefs().getString("User_nivel", ""));

        String peru = requests(() -> home(follow(logIn("karla.peru@ejemplo.mx", "Peru2024"))));
        assertTrue(peru.contains("GET /api/v2/collaborator/assignments-peru "));
    }

    private int progress(View root, int id) {
        return ((ProgressBar) root.findViewById(id)).getProgress();
    }

    @Test
    public void levelImageShowsTheTierBars() {
        Activity main = resume("tok-ana");
        click(home(main), R.id.ImgNivel);
        assertTrue(shown(main) instanceof ProgresoFrag);
        View plata = shown(main).getView();
        // For PLATA the first tier bar is full and the second is at 50, while the third tier stays
        // hidden.
        assertEquals(100, progress(plata, R.id.prognivel));
        assertEquals(50, progress(plata, R.id.prognivel2));
        assertEquals(View.VISIBLE, plata.findViewById(R.id.Vermeta).getVisibility());
        assertEquals(View.GONE, plata.findViewById(R.id.prognivel3).getVisibility());
        click(plata, R.id.Vermeta);
        // Vermeta starts a separate activity showing MetasFrag, so the progress fragment remains
        // in main and its back button returns to the home fragment.
        assertTrue(shown(follow(main)) instanceof MetasFrag);
        click(plata, R.id.btBack);
        assertTrue(shown(main) instanceof Home_bFrag);

        Activity karla = resume("tok-karla");
        click(home(karla), R.id.ImgNivel);
        View diamante = shown(karla).getView();
        // The DIAMANTE user sees every tier row and button, with the third bar full and the fourth
        // at 75.
        for (int id : new int[]{R.id.Curso, R.id.Cursob, R.id.Siguientec, R.id.Cursoc, R.id.prognivel4, R.id.Vermetac}) {
            assertEquals(View.VISIBLE, diamante.findViewById(id).getVisibility());
        }
        assertEquals(100, progress(diamante, R.id.prognivel3));
        assertEquals(75, progress(diamante, R.id.prognivel4));
    }

    @Test
    public void goalsByQuarterMonthAndYear() {
        Activity main = resume("tok-ana");
        click(home(main), R.id.Metasl);
        Activity detail = follow(main);
        assertTrue(detail instanceof DetailActivity);
        View metas = shown(detail).getView();
        assertTrue(shown(detail) instanceof MetasFrag);
        // Goals open on 2023; the first quarter shows only "Marzo", whose month total is 360
        // across two KPI rows.
        assertEquals("Año 2023", text(metas, R.id.Aniotxt));
        click(metas, R.id.Pq1);
        TabLayout months = metas.findViewById(R.id.tabLayout);
        assertEquals(1, months.getTabCount());
        assertEquals("Marzo", months.getTabAt(0).getText().toString());
        assertEquals("Total mes: 360", text(metas, R.id.total));
        RecyclerView kpis = metas.findViewById(R.id.Metas);
        assertEquals(2, kpis.getAdapter().getItemCount());
        View kpi = row(kpis, 0);
        assertEquals("Volumen", text(kpi, R.id.Titulo));
        click(kpi, R.id.Informacion);
        // Information on a KPI opens a dialog whose text begins with the calculation method; the
        // accelerator's information uses the title field instead.
        assertTrue(text(dialog(), R.id.Texto).startsWith("Método de cálculo\nAvance / meta x 100"));
        click(dialog(), R.id.Cerrar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View acelerador = row(metas.findViewById(R.id.Aceleradores), 0);
        assertEquals("Acelerador Marzo", text(acelerador, R.id.Titulo));
        click(acelerador, R.id.Informacion);
        assertEquals("Descripción del acelerador", text(dialog(), R.id.Titulo));
        click(dialog(), R.id.Cerrar);

        click(metas, R.id.Btselecciona);
        Spinner years = dialog().findViewById(R.id.Scantidad);
        // The year spinner offers two years, and position 1 is "2024"; advancing the clock lets
        // the selection callback run before confirming.
        assertEquals(2, years.getCount());
        assertEquals("2024", years.getItemAtPosition(1));
        years.setSelection(1);
        Host.advance(100);
        click(dialog(), R.id.Btconfirmar);
        assertEquals("Año 2024", text(metas, R.id.Aniotxt));
        // Confirming 2024 gives three month tabs; the second month totals 240 and hides its
        // accelerator list with INVISIBLE.
        assertEquals(3, months.getTabCount());
        months.getTabAt(1).select();
        assertEquals("Total mes: 240", text(metas, R.id.total));
        assertEquals(View.INVISIBLE, metas.findViewById(R.id.Aceleradores).getVisibility());

        // a year dialog closed without confirming keeps the year shown
        click(metas, R.id.Btselecciona);
        Host.advance(100);
        // Cancelling the dialog without Btconfirmar must leave the year at 2024 even after the
        // first quarter is chosen again.
        ShadowDialog.getLatestDialog().cancel();
        click(metas, R.id.Pq1);
        assertEquals("Año 2024", text(metas, R.id.Aniotxt));
        assertEquals(3, months.getTabCount());
    }

    @Test
    public void homeWithoutGoalsIgnoresGoalsAndLevelTaps() {
        Activity main = resume("tok-fer");
        View home = home(main);
        click(home, R.id.Metasl);
        click(home, R.id.ImgNivel);
        assertTrue(shown(main) instanceof Home_bFrag);
        // With no goals both taps are ignored: the fragment is unchanged and no activity was
        // started.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void profileShowsTheAccountAndReportsWrongData() {
        Activity main = resume("tok-ana");
        click(home(main), R.id.ImgPerfil);
        assertTrue(shown(main) instanceof Perfil);
        View perfil = shown(main).getView();
        assertEquals("PLATA", text(perfil, R.id.Niveltxt));
        assertEquals("Ana Pérez Gómez", text(perfil, R.id.Nombre));
        assertEquals("Disponibles: 5000 Coronitas", text(perfil, R.id.Puntos));
        assertEquals("VEN-01", text(perfil, R.id.Puestotxt));
        assertEquals("S-101", text(perfil, R.id.Sharptxt));
        assertEquals("5000000000000101", text(perfil, R.id.Tarjetatxt));
        assertEquals("ana.puntos@ejemplo.mx", text(perfil, R.id.Correotxt));
        assertEquals("5512345678", text(perfil, R.id.Telefonotxt));
        assertEquals("Av. Juárez Col. Centro, C.P. 06000 CDMX, Cuauhtémoc", text(perfil, R.id.Direcciontxt));

        click(perfil, R.id.Bteditar);
        View report = dialog();
        View enviar = report.findViewById(R.id.Btenviar);
        // Send stays INVISIBLE until an option is marked; marking Osharp shows it and unmarking it
        // hides it again.
        assertEquals(View.INVISIBLE, enviar.getVisibility());
        click(report, R.id.Osharp);
        assertEquals(View.VISIBLE, enviar.getVisibility());
        click(report, R.id.Osharp);
        assertEquals(View.INVISIBLE, enviar.getVisibility());
        click(report, R.id.Onombre);
        Dialog shownReport = ShadowDialog.getLatestDialog();
        String log = requests(() -> {
            click(report, R.id.Btenviar);
            waitFor(() -> ShadowToast.showedToast("Se envio correctamente la informacion."));
        });
        // The report goes out as a POST to complaints answered with 200, after which the report
        // dialog is closed.
        assertTrue(log.contains("POST /api/v2/collaborator/complaints HTTP/1.1 -> 200"));
        assertFalse(shownReport.isShowing());

        click(perfil, R.id.BtTelefono);
        assertEquals(DireccionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneNeedsTenDigitsAndComesBackAtTheNextSignIn() {
        Activity phone = resume("tok-diego");
        // A token whose account has no phone routes to DireccionActivity instead of the home
        // activity.
        assertTrue(phone instanceof DireccionActivity);
        View screen = phone.getWindow().getDecorView();
        type(screen, R.id.Telefonotxt, "55123");
        click(screen, R.id.Guardar);
        // Five digits are rejected with a toast; ten digits are accepted after a confirmation
        // dialog, and the number is still stored after signing in again.
        assertEquals("Ingresa minimo 10 digitos", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.Telefonotxt, "5587654321");
        click(screen, R.id.Guardar);
        click(dialog(), R.id.Aceptar);
        assertTrue(follow(phone) instanceof MainActivity);
        assertTrue(resume("tok-diego") instanceof MainActivity);
        assertEquals("5587654321", prefs().getString("cellphone", ""));
    }

    @Test
    public void addressFromThePostalCodeThenEditedFromTheProfile() {
        // A token whose account has no address opens the Add_Direccion form first.
        Activity form = resume("tok-gabi");
        assertTrue(shown(form) instanceof Add_Direccion);
        View a = shown(form).getView();
        type(a, R.id.Cptxt, "06700");
        // A postal code fills state, city and borough and offers two colonies; the unknown code
        // 99999 clears all three fields again.
        waitFor(() -> text(a, R.id.Estadotxt).equals("CDMX"));
        assertEquals("Ciudad de México", text(a, R.id.Citytxt));
        assertEquals("Cuauhtémoc", text(a, R.id.Alctxt));
        Spinner colonias = a.findViewById(R.id.Scolonia);
        assertEquals(2, colonias.getCount());
        type(a, R.id.Cptxt, "99999");
        waitFor(() -> text(a, R.id.Estadotxt).isEmpty());
        assertEquals("", text(a, R.id.Citytxt) + text(a, R.id.Alctxt));
        type(a, R.id.Cptxt, "06700");
        waitFor(() -> text(a, R.id.Estadotxt).equals("CDMX"));
        colonias.setSelection(1);
        Host.advance(100);
        type(a, R.id.Calletxt, "Calle Durango");
        type(a, R.id.Numetxt, "5");
        click(a, R.id.Guardar);
        assertEquals("Llena todos los campos", ShadowToast.getTextOfLatestToast());
        click(a, R.id.Bteditar);
        assertEquals(View.INVISIBLE, dialog().findViewById(R.id.Btenviar).getVisibility());
        click(dialog(), R.id.Close);
        type(a, R.id.Numitxt, "2");
        type(a, R.id.Referenciatxt, "Esquina");
        click(a, R.id.Guardar);
        Activity main = follow(form);
        assertTrue(main instanceof MainActivity);
        // dispersions with no coronitas: four tabs, the third is the statement
        TabLayout tabs = main.findViewById(R.id.TabLayout);
        // A dispersion account without coronitas gets four tabs, with the account statement at
        // index 2.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertTrue(shown(main) instanceof Edo_cuenta);

        Activity again = resume("tok-gabi");
        assertTrue(again instanceof MainActivity);
        assertEquals("Calle Durango", prefs().getString("street", ""));
        // Colony index 1 was saved as "Condesa", and the edit screen later preselects that same
        // index.
        assertEquals("Condesa", prefs().getString("colony", ""));
        click(home(again), R.id.ImgPerfil);
        click(shown(again).getView(), R.id.BtDireccion);
        View edit = shown(again).getView();
        waitFor(() -> ((Spinner) edit.findViewById(R.id.Scolonia)).getSelectedItemPosition() == 1);
        type(edit, R.id.Calletxt, "Calle Sonora");
        click(edit, R.id.Guardar);
        waitFor(() -> shown(again) instanceof Perfil);
        // The profile joins street, colony, postal code, state and borough into a single address
        // line.
        assertEquals("Calle Sonora Col. Condesa, C.P. 06700 CDMX, Cuauhtémoc",
                text(shown(again).getView(), R.id.Direcciontxt));
        resume("tok-gabi");
        assertEquals("Calle Sonora", prefs().getString("street", ""));
    }

    @Test
    public void passwordChangeChecksTheFieldsAndReplacesTheOldOne() {
        Activity main = resume("tok-ana");
        click(home(main), R.id.ImgPerfil);
        click(shown(main).getView(), R.id.BtContrasena);
        assertTrue(shown(main) instanceof ContrasenaFrag);
        View c = shown(main).getView();
        click(c, R.id.BtActualizar);
        // Both empty fields get a "Campo Obligatorio" error, and mismatched values give a toast
        // instead.
        assertEquals("Campo Obligatorio", ((EditText) c.findViewById(R.id.Nuevatxt)).getError().toString());
        assertEquals("Campo Obligatorio", ((EditText) c.findViewById(R.id.Confirmartxt)).getError().toString());
        type(c, R.id.Nuevatxt, "Nueva2025");
        type(c, R.id.Confirmartxt, "Nueva2026");
        click(c, R.id.BtActualizar);
        assertEquals("No Coinciden las contraseñas", ShadowToast.getTextOfLatestToast());
        type(c, R.id.Confirmartxt, "Nueva2025");
        click(c, R.id.BtActualizar);
        waitFor(() -> shown(main) instanceof Home_bFrag);
        assertTrue(ShadowToast.showedToast("Contraseña modificada exitosamente"));

        logIn("ana.puntos@ejemplo.mx", "Puntos2024");
        // After the change, the old password is refused with a toast containing "incorrect", and
        // only the new one reaches MainActivity.
        waitFor(() -> ShadowToast.getTextOfLatestToast().toLowerCase().contains("incorrect"));
        assertTrue(follow(logIn("ana.puntos@ejemplo.mx", "Nueva2025")) instanceof MainActivity);
    }

    @Test
    public void logOutAsksFirstThenClearsTheSession() {
        Activity main = resume("tok-ana");
        click(home(main), R.id.ImgPerfil);
        View perfil = shown(main).getView();
        click(perfil, R.id.Salir);
        assertEquals("¿Deseas cerrar sesión?", text(dialog(), R.id.Msg));
        click(dialog(), R.id.Cancelar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("tok-ana", prefs().getString("token", ""));
        assertFalse(main.isFinishing());
        click(perfil, R.id.Salir);
        click(dialog(), R.id.Aceptar);
        // Accepting log out empties every stored preference, finishes the activity and opens
        // Principal; cancelling keeps the token.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(follow(main) instanceof Principal);
        assertTrue(main.isFinishing());
    }

    @Test
    public void infoPagesGoBackHomeAndTheHelpLineDials() {
        Activity main = resume("tok-ana");
        String[] pages = {"file:///android_asset/preguntas.html", "file:///android_asset/termsv2.htm"};
        int[] links = {R.id.Preguntasl, R.id.Terminosl};
        Class<?>[] screens = {PreguntasFrag.class, TermFrag.class};
        // Both information links open a WebView fragment with a bundled page, and its back button
        // returns to home before the next link is tried.
        for (int i = 0; i < 2; i++) {
            click(home(main), links[i]);
            assertEquals(screens[i], shown(main).getClass());
            View page = shown(main).getView();
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            click(page, R.id.btBack);
        }
        click(home(main), R.id.Numero);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The help number fires an ACTION_DIAL intent, so the dialer opens with the number and
        // nothing is called directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000000", dial.getData().toString());
    }

    @Test
    public void coronitasAlertLeadsToTheLandingPage() {
        Activity main = resume("tok-ana");
        home(main);
        Home_bFrag home = (Home_bFrag) shown(main);
        // Alerta is called directly to show the coronitas alert: Btcerrar only closes it, and
        // Btsaber closes it and opens LandingFrag.
        home.Alerta();
        click(dialog(), R.id.Btcerrar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(main) instanceof Home_bFrag);
        home.Alerta();
        Dialog alert = ShadowDialog.getLatestDialog();
        click(dialog(), R.id.Btsaber);
        assertFalse(alert.isShowing());
        assertTrue(shown(main) instanceof LandingFrag);
        View landing = shown(main).getView();
        assertTrue(Host.visibleTexts(landing).contains("¿Qué son las Coronitas?"));
        click(landing, R.id.btBack);
        assertTrue(shown(main) instanceof Home_bFrag);
    }
}
