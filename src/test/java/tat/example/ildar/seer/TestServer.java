package tat.example.ildar.seer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** The replacement server at the address the app's settings name, started once per test run. */
public final class TestServer {

    public static final int PORT = 18080;

    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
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
