package tat.example.ildar.seer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * What a device gives the app and Robolectric doesn't: an Android id, Picasso's provider (from
 * the manifest) and a Picasso of this test's application (each test is a new application, so the
 * last test's Picasso, its context and its cache folder are dropped), and the replacement server
 * at the address the app's settings name.
 */
public final class TestHost {

    /** The gallery: a picked uri's "_data" is its path after the authority, as MediaStore gives a file path. */
    public static final class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static final int PORT = 18080;
    public static final String ANDROID_ID = "1a2b3c";

    /**
     * Where the stop of the server that holds the port is kept: each Robolectric sandbox (one per
     * graphics mode) has its own TestHost, so a sandbox that runs next stops the other's server.
     */
    private static final String HOLDER = "seer.test.server.stop";

    private static ReplacementServer server;
    private static Runnable stop;

    private TestHost() {
    }

    /** Prepares the host for one test; the server is started once per sandbox in a row. */
    public static synchronized ReplacementServer start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Robolectric.setupContentProvider(PicassoProvider.class, "tat.example.ildar.seer.com.squareup.picasso");
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Object holder = System.getProperties().get(HOLDER);
        if (server == null || holder != stop) {
            if (holder instanceof Runnable) {
                ((Runnable) holder).run();
            }
            server = ReplacementServer.start(PORT);
            stop = server::stop;
            System.getProperties().put(HOLDER, stop);
        }
        return server;
    }

    /** The server goes away, as when the device is offline; the next start() brings up a new one. */
    public static synchronized void offline() {
        stop.run();
        System.getProperties().remove(HOLDER);
        server = null;
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on OkHttp's threads and reach
     * the screens through runOnUiThread. Each round lets 20 ms pass both on the looper's clock and
     * for real (the server's threads run in real time); fails after 500 rounds (ten seconds).
     */
    public static void await(BooleanSupplier condition) {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
