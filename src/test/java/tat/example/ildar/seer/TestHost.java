package tat.example.ildar.seer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * What a device gives the app and Robolectric doesn't: an Android id, Picasso's provider (from
 * the manifest), and the replacement server at the address the app's settings name.
 */
public final class TestHost {

    public static final int PORT = 18080;
    public static final String ANDROID_ID = "1a2b3c";

    private static ReplacementServer server;

    private TestHost() {
    }

    /** Prepares the host for one test; the server is started once per test run. */
    public static synchronized ReplacementServer start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Robolectric.setupContentProvider(PicassoProvider.class, "tat.example.ildar.seer.com.squareup.picasso");
        if (server == null) {
            server = ReplacementServer.start(PORT);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on OkHttp's threads and reach
     * the screens through runOnUiThread. Fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            SystemClock.sleep(20);
        }
    }
}
