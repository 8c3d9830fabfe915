/*
 * Checks the sign-in paths under Robolectric. Each test boots Host, starts Splash either fresh or
 * with a token stored by resume, and follows the activity it opens. From there it drives
 * Principal's login, recovery and help-line views or the terms activity. Routing is read from the
 * class of the next activity, from toasts and from what prefs hold afterwards.
 */
package com.valmelor.chmodelo;

import static com.valmelor.chmodelo.Host.click;
import static com.valmelor.chmodelo.Host.follow;
import static com.valmelor.chmodelo.Host.prefs;
import static com.valmelor.chmodelo.Host.shown;
import static com.valmelor.chmodelo.Host.text;
import static com.valmelor.chmodelo.Host.type;
import static com.valmelor.chmodelo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ScrollView;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.MainCompensation;
import com.valmelor.chmodelo.Activity.Principal;
import com.valmelor.chmodelo.Activity.Splash;
import com.valmelor.chmodelo.Activity.TerminosActivity;
import com.valmelor.chmodelo.Fragment.Add_Direccion;
import com.valmelor.chmodelo.Fragment.LoginFrag;
import com.valmelor.chmodelo.Fragment.RecuperarFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start, resuming a session, log in, password recovery, terms and the help line. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Host.boot();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Host.cancelRequests();
    }

    private Splash splash() {
        return Host.launch(Splash.class, new Intent(ctx, Splash.class));
    }

    private Splash resume(String token) {
        // The token is the only preference left, so Splash's choice depends on the backend's
        // answer for it.
        prefs().edit().clear().putString("token", token).commit();
        return splash();
    }

    /** From a fresh start to the login screen. */
    private Activity loginScreen() {
        Splash splash = splash();
        // With no token, Splash opens the login only after a delay, so the clock moves 1100 ms
        // before follow; resumed sessions need no such advance.
        Host.advance(1100);
        return follow(splash);
    }

    private void logIn(Activity principal, String user, String password) {
        View login = shown(principal).getView();
        type(login, R.id.Correotxt, user);
        type(login, R.id.Contrasena, password);
        click(login, R.id.Inicio);
    }

    @Test
    public void startShowsSplashThenLogin() {
        Splash splash = splash();
        AnimationDrawable frames = (AnimationDrawable) splash.findViewById(R.id.ImgSplash).getBackground();
        // The splash background is an AnimationDrawable whose frames Splash looks up by name.
        assertEquals(59, frames.getNumberOfFrames());
        Host.advance(1100);
        Activity principal = follow(splash);
        assertTrue(principal instanceof Principal);
        assertTrue(shown(principal) instanceof LoginFrag);
        assertEquals("V 2.4.4", text(shown(principal).getView(), R.id.Version));
    }

    @Test
    public void storedTokenRoutesAsTheAccountIs() {
        int dispatchers = Host.threads(t -> t instanceof com.android.volley.NetworkDispatcher).size();
        assertTrue(follow(resume("tok-ana")) instanceof MainActivity);
        // validate-token and the home's requests share one queue of four dispatchers
        assertTrue(Host.threads(t -> t instanceof com.android.volley.NetworkDispatcher).size() - dispatchers <= 4);
        // A valid token fills fullName from the account; only its first word is checked.
        assertEquals("Ana", prefs().getString("fullName", "").split(" ")[0]);

        // An account with no address goes to DetailActivity's address fragment, and tok-elena's
        // account to MainCompensation.
        Activity address = follow(resume("tok-carla"));
        assertTrue(address instanceof DetailActivity);
        assertTrue(shown(address) instanceof Add_Direccion);

        assertTrue(follow(resume("tok-elena")) instanceof MainCompensation);
    }

    @Test
    public void rejectedTokenClearsTheSession() {
        Activity next = follow(resume("tok-unknown"));
        assertTrue(next instanceof Principal);
        // An unknown token shows the expired toast and removes the stored token.
        assertTrue(ShadowToast.showedToast("Tu token ha vencido vuelve a iniciar Sesíon"));
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void noBackendOpensTheLoginAndKeepsTheSession() {
        // With the backend down, the login shows with the host-error toast and the token is kept.
        stub.Backend.stop();
        Activity next = follow(resume("tok-ana"));
        assertTrue(next instanceof Principal);
        assertTrue(ShadowToast.showedToast("Error con el Host"));
        assertEquals("tok-ana", prefs().getString("token", ""));
    }

    @Test
    public void outdatedAppOpensTheStorePage() {
        // Lowering the installed versionName to 2.3.0 makes Splash open a view intent for the
        // app's store page and drop the token instead of routing.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "2.3.0";
        Splash splash = resume("tok-ana");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("id=com.valmelor.chmodelo"));
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void logInChecksFieldsAndCredentialsThenRoutes() {
        Activity principal = loginScreen();
        logIn(principal, "ana.puntos@ejemplo.mx", "");
        // An empty password is caught without a request: the toast is there with no wait.
        assertEquals("Llena todos los campos", ShadowToast.getTextOfLatestToast());

        logIn(principal, "ana.puntos@ejemplo.mx", "mala");
        // The wrong-password toast comes with the backend's answer, so the test waits for a second
        // toast; lower-casing matches either capitalisation of "incorrect".
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("incorrect"));

        logIn(principal, "ana.puntos@ejemplo.mx", "Puntos2024");
        assertTrue(follow(principal) instanceof MainActivity);
        // A successful login stores the token the backend issued.
        assertEquals("tok-ana", prefs().getString("token", ""));
    }

    @Test
    public void logInWithoutPhoneOrStreetAsksForThem() {
        Activity principal = loginScreen();
        logIn(principal, "diego.sintel@ejemplo.mx", "Telefono2024");
        // An account lacking a phone or street is sent to the activity named DireccionActivity.
        assertEquals("DireccionActivity", follow(principal).getClass().getSimpleName());
    }

    @Test
    public void recoveredPasswordReplacesTheOldOne() {
        Activity principal = loginScreen();
        click(shown(principal).getView(), R.id.Olvide);
        View recover = shown(principal).getView();
        assertTrue(shown(principal) instanceof RecuperarFrag);
        click(recover, R.id.Btenviar);
        // An empty email is refused at once.
        assertEquals("Ingresa un correo electronico", ShadowToast.getTextOfLatestToast());

        type(recover, R.id.Correotxt, "nadie@ejemplo.mx");
        click(recover, R.id.Btenviar);
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        // An unknown address gets a message other than the success toast.
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Se ha enviado"));

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The backend prints the new password to standard output as "password-recovery: <email> ->
        // <password>"; output is captured while the request runs and restored in finally even if
        // the wait fails.
        System.setOut(new PrintStream(log, true));
        try {
            type(recover, R.id.Correotxt, "ana.puntos@ejemplo.mx");
            click(recover, R.id.Btenviar);
            waitFor(() -> shown(principal) instanceof LoginFrag);
        } finally {
            System.setOut(out);
        }
        assertEquals("Se ha enviado un correo con su nueva contraseña", ShadowToast.getTextOfLatestToast());
        Matcher mail = Pattern.compile("password-recovery: \\S+ -> (\\S+)").matcher(log.toString());
        // group(1) holds the new password, used for the login below.
        assertTrue(mail.find());

        logIn(principal, "ana.puntos@ejemplo.mx", "Puntos2024");
        // The old password is now refused.
        waitFor(() -> ShadowToast.getTextOfLatestToast().toLowerCase().contains("incorrect"));
        logIn(principal, "ana.puntos@ejemplo.mx", mail.group(1));
        assertTrue(follow(principal) instanceof MainActivity);
    }

    @Test
    public void termsAreAcceptedAtTheBottomOfThePage() {
        Activity principal = loginScreen();
        logIn(principal, "beto.terminos@ejemplo.mx", "Terminos2024");
        TerminosActivity terms = (TerminosActivity) follow(principal);
        // the password goes to the terms screen with its intent, and is kept in no file
        assertFalse(ctx.getSharedPreferences("ModeloAux", Context.MODE_PRIVATE).getAll().toString().contains("Terminos2024"));
        View aceptar = terms.findViewById(R.id.BtAceptar);
        // Aceptar stays invisible until the page is scrolled to its bottom.
        assertEquals(View.INVISIBLE, aceptar.getVisibility());
        ScrollView scroll = terms.findViewById(R.id.Scroll);
        // Content bottom minus viewport height is the largest scroll offset, so this scrolls to
        // the end.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // what the next drawn frame does on a device
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(View.VISIBLE, aceptar.getVisibility());
        aceptar.performClick();
        // Accepting asks for confirmation in a dialog, then opens MainActivity.
        click(Host.dialog(), R.id.Aceptar);
        assertTrue(follow(terms) instanceof MainActivity);
        assertEquals("Términos y condiciones aceptados", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheTermsClearsTheSession() {
        Activity principal = loginScreen();
        logIn(principal, "beto.terminos@ejemplo.mx", "Terminos2024");
        TerminosActivity terms = (TerminosActivity) follow(principal);
        // Storing fullName makes prefs non-empty, so their clearing on cancel can be seen.
        prefs().edit().putString("fullName", "x").commit();
        terms.findViewById(R.id.BtCancelar).performClick();
        assertTrue(terms.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void helpLineDials() {
        Activity principal = loginScreen();
        click(shown(principal).getView(), R.id.Numero);
        // The help-line button starts a dial intent, which opens the dialer without placing a
        // call.
        Intent dial = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000000", dial.getData().toString());
    }
}
