/*
 * Shared helpers for the map-screen tests. setUp resets the "city1" site's markers, comments and
 * app version and this user's record, grants fine location and marks the help as shown. open
 * launches Main_Activity and waits for the map, and locate feeds it a GPS fix. The remaining
 * helpers tap markers and read dialogs, toasts and started intents. server and controller are
 * static, so setUp must run before site(), and each open replaces the controller used for
 * lifecycle steps.
 */
package tat.example.ildar.seer.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import server.Site;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.TestHost;

/** Starts the map screen as the launcher does, with a location fix, against the replacement server. */
final class MainHost {

    /**
     * LAT and LON are the fix that openAtFix gives the driver.
     */
    static final double LAT = 55.1;
    static final double LON = 53.2;
    /** The id the app sends as user_id (TestHost's Android id). */
    static final String ME = String.valueOf(Long.parseLong(TestHost.ANDROID_ID, 16));

    /**
     * Set by setUp; site() fails with a NullPointerException if setUp has not run.
     */
    static ReplacementServer server;
    /** The last screen opened, for its lifecycle. */
    static ActivityController<Main_Activity> controller;

    private MainHost() {
    }

    /** A fresh map site; location granted; the help dialog already seen. */
    static void setUp() {
        server = TestHost.start();
        Site site = site();
        // Each test starts with no markers or comments, app version 0, and this user with adsFlag
        // 0 and an empty name.
        synchronized (site) {
            site.markers.clear();
            site.markerComments.clear();
            site.appVersion = 0;
            site.user(ME).adsFlag = 0;
            site.user(ME).name = "";
        }
        // Grants the permission that the activity's location updates need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // commit writes synchronously, so the flag is stored before open() builds the activity.
        prefs().edit().putBoolean("helpshown", true).commit();
    }

    static Site site() {
        return server.site("city1");
    }

    static SharedPreferences prefs() {
        // The file name "mysettings" has to match the one the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    static Main_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class);
        controller = Robolectric.buildActivity(Main_Activity.class, intent).setup();
        Main_Activity activity = controller.get();
        // The map becomes ready asynchronously, and googleMap stays null until then.
        TestHost.await(() -> activity.googleMap != null);
        return activity;
    }

    /** Opened, the driver at (LAT, LON), the markers around loaded and the camera settled. */
    static Main_Activity openAtFix() {
        Main_Activity activity = open();
        locate(activity, LAT, LON);
        // Returns only after a markers response has arrived, no load is still running and the
        // camera has settled on the fix.
        TestHost.await(() -> activity.lastMarkersBody != null && !activity.markersLoading && activity.cameraSettled);
        return activity;
    }

    static void locate(Main_Activity activity, double lat, double lon) {
        // the app asks for one update a second at most
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Both the wall-clock time and the elapsed-realtime time are set to now, so the fix
        // carries current timestamps.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The exact double comparison holds because the same values are passed straight through.
        TestHost.await(() -> activity.currentLatitude == lat && activity.currentLongitude == lon);
    }

    /** Waits for a marker load after now to end. */
    static void reloaded(Main_Activity activity) {
        // Clearing the body first makes the wait below end only on a load that finishes after this
        // call, not on an earlier one.
        activity.lastMarkersBody = null;
        TestHost.await(() -> activity.lastMarkersBody != null && !activity.markersLoading);
    }

    static Marker marker(Main_Activity activity, String type) {
        for (Marker marker : activity.googleMap.getMarkers()) {
            // A marker's snippet holds its type; the first match wins, and null is returned when
            // no marker has that type.
            if (type.equals(marker.getSnippet())) {
                return marker;
            }
        }
        return null;
    }

    static Site.Marker seed(String type, double lat, double lon, String userId) {
        return site().addMarker(type, String.valueOf(lat), String.valueOf(lon), userId);
    }

    /** A tap on the marker of that id, once the map shows it. */
    static void select(Main_Activity activity, Site.Marker seeded) {
        String id = String.valueOf(seeded.id);
        // Markers in markerQueue carry the seeded id as a string tag; the wait ends once one
        // appears, and the first marker with that tag is tapped.
        TestHost.await(() -> activity.markerQueue.stream().anyMatch(m -> id.equals(m.getTag())));
        activity.googleMap.testMarkerClick(activity.markerQueue.stream().filter(m -> id.equals(m.getTag())).findFirst().get());
    }

    static AlertDialog dialog() {
        // Waits until the latest dialog is an AlertDialog and also showing, so a dialog that is
        // still being built is not returned.
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        TestHost.await(() -> true);
    }

    static void toast(String text) {
        TestHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The account the app's own sign-in flow gives (the stand-in's sign-in intent handed back). */
    static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleSignIn.getSignedInAccountFromIntent(
                GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
    }

    static Intent started(Main_Activity activity) {
        // peek leaves the intent in the queue while waiting; getNextStartedActivity then takes it,
        // so a later call sees the next one.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
