package com.valmelor.chmodelo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the app under Robolectric, for the tests and the start: it starts the stand-in
 * backend, initialises FirebaseApp (Robolectric runs no manifest provider), registers the splash
 * sound, and moves from activity to activity as the device would.
 */
public final class Host {
    private Host() {}

    /** Fresh backend state and a fresh app: call from each test's setup. */
    public static Context boot() {
        stub.Backend.start(Integer.getInteger("stub.port", 18080));
        Context ctx = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(ctx);
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + R.raw.efecto),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        return ctx;
    }

    /** As boot, with the stand-in seeded from stubs/seed.json as change leaves it. */
    public static Context bootWith(java.util.function.Consumer<com.fasterxml.jackson.databind.node.ObjectNode> change) throws java.io.IOException {
        com.fasterxml.jackson.databind.ObjectMapper m = new com.fasterxml.jackson.databind.ObjectMapper();
        com.fasterxml.jackson.databind.node.ObjectNode seed = (com.fasterxml.jackson.databind.node.ObjectNode) m.readTree(new java.io.File("stubs/seed.json"));
        change.accept(seed);
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        file.deleteOnExit();
        m.writeValue(file, seed);
        System.setProperty("stub.seed", file.getPath());
        try {
            return boot();
        } finally {
            System.clearProperty("stub.seed");
        }
    }

    /**
     * Cancels the app's open requests: call from each test's teardown. Volley drops the reply of a
     * cancelled request, so none reaches the main looper while the host sets up the next test,
     * before that test has an application.
     */
    public static void cancelRequests() throws ReflectiveOperationException {
        java.lang.reflect.Field queue = com.valmelor.chmodelo.Config.Utils.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        com.android.volley.RequestQueue requests = (com.android.volley.RequestQueue) queue.get(null);
        if (requests != null) {
            requests.cancelAll(request -> true);
        }
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Modelo", Context.MODE_PRIVATE);
    }

    /** Runs the main looper, with real time passing for the backend's replies, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper for a second of real time, so replies already asked for come back. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets the app's own timers (splash, animations) run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until from starts another activity, and brings that one up as the device would. */
    public static Activity follow(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next.getComponent() == null) {
            throw new AssertionError("not an activity of the app: " + next);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment shown in the activity's Ventana, once the transactions have run. */
    public static Fragment shown(Activity act) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) act).getSupportFragmentManager().findFragmentById(R.id.Ventana);
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The texts a user can see on screen, in order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (s.isEmpty()) {
                CharSequence h = ((TextView) v).getHint();
                s = h == null ? "" : h.toString().trim();
            }
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The live threads that pass the test: timers, request dispatchers. */
    public static java.util.Set<Thread> threads(java.util.function.Predicate<Thread> which) {
        java.util.Set<Thread> out = new java.util.HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && which.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The live timer threads. */
    public static java.util.Set<Thread> timers() {
        return threads(t -> t.getName().startsWith("Timer-"));
    }

    /** The live timer threads that are not in before. */
    public static java.util.Set<Thread> timersSince(java.util.Set<Thread> before) {
        java.util.Set<Thread> now = timers();
        now.removeAll(before);
        return now;
    }
}
