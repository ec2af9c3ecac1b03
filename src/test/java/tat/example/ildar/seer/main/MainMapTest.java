/*
 * Drives the main map screen under Robolectric and checks camera, style, tilt, navigation,
 * refresh-tick and long-press behaviour against the fake server and preferences that MainHost
 * provides. Each test starts from MainHost.setUp, opens the activity, usually with a location fix
 * already in, presses its views or fires map callbacks, and then reads back the camera, the drawn
 * shapes and markers, the saved preferences or the server's stored markers. Work that runs off the
 * main thread is observed through TestHost.await rather than read at once. The longPress helper
 * always opens the long-press dialog before choosing one of its rows, so the dialog must be
 * showing when a row id is clicked.
 */
package tat.example.ildar.seer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tat.example.ildar.seer.main.MainHost.LAT;
import static tat.example.ildar.seer.main.MainHost.LON;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.Site;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.cities.Cities_List_Activity;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    @Before
    public void setUp() {
        MainHost.setUp();
    }

    /**
     * Simulates a long click at the given point, then clicks the chosen row in the dialog that the
     * long click opened; the row id must belong to that dialog's layout.
     */
    private static void longPress(Main_Activity a, double lat, double lon, int row) {
        a.googleMap.testLongClick(new LatLng(lat, lon));
        MainHost.dialog().findViewById(row).performClick();
    }

    @Test
    public void theMapComesWithItsStyleAndCentresOnTheFirstFix() {
        // Opens the activity with the first fix already delivered at LAT, LON, so the first camera
        // move has happened before the asserts.
        Main_Activity a = MainHost.openAtFix();
        assertNotNull(a.googleMap.getMapStyle());
        CameraPosition camera = a.googleMap.getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        // The first fix centres the camera at zoom 16, which the zoom-button test below builds on.
        assertEquals(16f, camera.zoom, 0f);
    }

    @Test
    public void zoomButtonsZoomInAndOut() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_zoom_in_button).performClick();
        // Starting from zoom 16, one zoom-in press gives 17.
        assertEquals(17f, a.googleMap.getCameraPosition().zoom, 0f);
        a.findViewById(R.id.main_zoom_out_button).performClick();
        a.findViewById(R.id.main_zoom_out_button).performClick();
        // Two zoom-out presses then take 17 down to 15, so each press changes the zoom by exactly
        // one level.
        assertEquals(15f, a.googleMap.getCameraPosition().zoom, 0f);
        // Any button zoom sets the manual-zoom flag.
        assertTrue(a.zoomedManually);
    }

    @Test
    public void tiltButtonTiltsAndFlattensTheMapAndKeepsTheChoice() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_tilt_button).performClick();
        // The first press tilts the camera to 45 degrees and saves true under "maptilt".
        assertEquals(45f, a.googleMap.getCameraPosition().tilt, 0f);
        assertTrue(MainHost.prefs().getBoolean("maptilt", false));
        // Waits until the activity reports the camera has settled before the second press.
        TestHost.await(() -> a.cameraSettled);
        a.findViewById(R.id.main_tilt_button).performClick();
        // The second press flattens the camera back to 0 degrees and stores false, so the choice
        // survives a restart.
        assertEquals(0f, a.googleMap.getCameraPosition().tilt, 0f);
        assertFalse(MainHost.prefs().getBoolean("maptilt", true));
    }

    @Test
    public void styleButtonCyclesLightHybridAndDarkAndKeepsTheChoice() {
        Main_Activity a = MainHost.openAtFix();
        // Keeps the style object in use at start so the first press can be detected by a change of
        // object rather than by content.
        Object dark = a.googleMap.getMapStyle();
        a.findViewById(R.id.main_style_button).performClick();
        TestHost.await(() -> a.googleMap.getMapStyle() != dark);
        // After one press the saved mode is 2.
        assertEquals(2, MainHost.prefs().getInt("energysaveint", 0));
        a.findViewById(R.id.main_style_button).performClick();
        // The second press drops the custom style, leaving null, and switches the map type to
        // hybrid.
        TestHost.await(() -> a.googleMap.getMapStyle() == null);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.googleMap.getMapType());
        a.findViewById(R.id.main_style_button).performClick();
        TestHost.await(() -> a.googleMap.getMapStyle() != null);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, a.googleMap.getMapType());
        // The third press brings back a custom style on the normal map type and saves mode 1,
        // which completes the cycle.
        assertEquals(1, MainHost.prefs().getInt("energysaveint", 0));
    }

    @Test
    public void navigationButtonFreesThenFollowsTheDriverThenResets() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_alert_button).performClick();
        // The first press of the alert button sets navigation mode 1.
        assertEquals(1, a.navigationMode);
        // Moves the camera far away, to 0, 0, so the next press can be seen pulling it back to the
        // driver.
        a.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        a.findViewById(R.id.main_alert_button).performClick();
        assertTrue(a.isCameraFollowing);
        assertEquals(LAT, a.googleMap.getCameraPosition().target.latitude, 1e-9);
        // In follow mode the camera returns to the fix and tilts to 45 degrees.
        assertEquals(45f, a.googleMap.getCameraPosition().tilt, 0f);
        a.findViewById(R.id.main_alert_button).performClick();
        // The third press leaves mode 3 with following turned off.
        assertEquals(3, a.navigationMode);
        assertFalse(a.isCameraFollowing);
    }

    @Test
    public void meButtonFollowsTheDriverAndSaysSoAtTheNextTick() {
        Main_Activity a = MainHost.openAtFix();
        // Moves the camera off the driver first so the press has to re-centre it.
        a.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        a.findViewById(R.id.main_location_button).performClick();
        assertEquals(LAT, a.googleMap.getCameraPosition().target.latitude, 1e-9);
        // The follow notice is expected as a toast right after the press.
        MainHost.toast(a.getString(R.string.camera_follow));
        MainHost.locate(a, LAT + 0.001, LON);
        // A new fix 0.001 degrees further north must move the camera with it, which shows that
        // following continues on later location updates.
        TestHost.await(() -> a.googleMap.getCameraPosition().target.latitude == LAT + 0.001);
    }

    @Test
    public void refreshButtonCyclesTheTickAndShowsItsMessage() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_speed_sign_button).performClick();
        // The first press sets a 500 ms map tick and saves mode 2, with its message shown as a
        // toast and the pending message left empty.
        assertEquals(500, a.mapRefreshDelay);
        assertEquals(2, MainHost.prefs().getInt("rezhim", 0));
        MainHost.toast(a.getString(R.string.speed_mode_normal));
        assertEquals("", a.pendingMessage);
        a.findViewById(R.id.main_speed_sign_button).performClick();
        a.findViewById(R.id.main_speed_sign_button).performClick();
        // Two more presses end at a 250 ms tick and mode 1, so the button steps through three
        // modes.
        assertEquals(250, a.mapRefreshDelay);
        assertEquals(1, MainHost.prefs().getInt("rezhim", 0));
    }

    @Test
    public void longPressOffersItsActionsNearbyAndRefusesFarPoints() {
        Main_Activity a = MainHost.openAtFix();
        // 0.2 degrees of latitude is about 22 km from the fix and is refused with a toast.
        a.googleMap.testLongClick(new LatLng(LAT + 0.2, LON));
        MainHost.toast(a.getString(R.string.point_too_far));
        // 0.01 degrees, about 1.1 km, is accepted and opens the long-press dialog, checked by one
        // of its rows.
        a.googleMap.testLongClick(new LatLng(LAT + 0.01, LON));
        assertNotNull(MainHost.dialog().findViewById(R.id.par_der));
    }

    @Test
    public void longPressReportsAPatrolAtThePointAndTheMapShowsIt() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.01, LON, R.id.par_report);
        // The positive button confirms the report chosen in the dialog.
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        // The report shows up as a type-40 marker once the server round trip ends.
        TestHost.await(() -> MainHost.marker(a, "40") != null);
        Site.Marker stored = MainHost.site().markers.firstEntry().getValue();
        assertEquals(MainHost.ME, stored.userId);
        // The server stored the marker under the driver's id at the pressed point, not at the fix.
        assertEquals(LAT + 0.01, Double.parseDouble(stored.lat), 1e-9);
    }

    @Test
    public void longPressOpensTheCityChatAtThePoint() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.01, LON, R.id.par_dialogs);
        Intent intent = MainHost.started(a);
        assertEquals(Cities_List_Activity.class.getName(), intent.getComponent().getClassName());
        // The latitude travels as a string made with String.valueOf.
        assertEquals(String.valueOf(LAT + 0.01), intent.getStringExtra("lat"));
        // The city chat is opened with the server extra set to 1.
        assertEquals(1, intent.getIntExtra("server", 0));
    }

    @Test
    public void alarmZonesAreDrawnKeptWarnedAboutAndRemoved() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.02, LON, R.id.par_alarm);
        TestHost.await(() -> a.googleMap.getCircles().size() == 1);
        // The zone is a 500 m circle around the pressed point.
        assertEquals(500.0, a.googleMap.getCircles().get(0).getRadius(), 0);
        // A fix 0.0001 degrees, about 11 m, from the centre falls inside 500 m and raises the zone
        // warning toast.
        MainHost.locate(a, LAT + 0.0199, LON);
        MainHost.toast(a.getString(R.string.main_alarm_zone));

        // Reopening the activity redraws the zone, so zones outlive the activity.
        Main_Activity again = MainHost.open();
        assertEquals(1, again.googleMap.getCircles().size());
        // Deleting from a press 0.02 degrees, about 2.2 km, from the zone's centre still clears
        // it, so removal does not depend on where the press lands.
        longPress(again, LAT, LON, R.id.par_alarm_del);
        assertTrue(again.googleMap.getCircles().isEmpty());
        // The default "x" tells an emptied "alarms" value apart from a missing one.
        assertEquals("", MainHost.prefs().getString("alarms", "x"));
    }

    @Test
    public void removingAlarmsKeepsTheOwnMarkers() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.01, LON, R.id.par_marker_add);
        longPress(a, LAT + 0.02, LON, R.id.par_alarm);
        TestHost.await(() -> a.googleMap.getCircles().size() == 1);
        longPress(a, LAT, LON, R.id.par_alarm_del);
        assertTrue(a.googleMap.getCircles().isEmpty());
        // Only the own marker is left after the alarm zones are removed.
        assertEquals(1, a.googleMap.getMarkers().size());
        // The own marker carries no tag, while markers loaded from the server carry their id as
        // the tag.
        assertNull(a.googleMap.getMarkers().get(0).getTag());
    }

    @Test
    public void longPressCopiesThePointsCoordinates() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, 55.11, 53.21, R.id.par_copy);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The coordinates are copied as latitude, a space, then longitude.
        assertEquals("55.11 53.21", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOwnMarkerStaysOnTheMapWhenTheMarkersReload() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.01, LON, R.id.par_marker_add);
        // Seeds a server marker from another user so the reload has something to replace the map's
        // contents with.
        MainHost.seed("30", LAT, LON + 0.01, "u1");
        a.loadMarkers();
        MainHost.reloaded(a);
        // After the reload both the server marker and the own marker are drawn.
        assertEquals(2, a.googleMap.getMarkers().size());
        Marker own = a.googleMap.getMarkers().get(0);
        assertNull(own.getTag());
        // The own marker was never stored on the server, yet it survives the reload.
        assertTrue(MainHost.site().markers.values().stream().noneMatch(m -> m.userId.equals(MainHost.ME)));
    }

    @Test
    public void longPressMoreReportsAnyTypeAtThePoint() {
        Main_Activity a = MainHost.openAtFix();
        longPress(a, LAT + 0.01, LON, R.id.par_der);
        // Choice 7 in the "more" dialog selects type 60, which is then confirmed with the positive
        // button.
        MainHost.dialog().findViewById(R.id.main_choice_7).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        TestHost.await(() -> MainHost.marker(a, "60") != null);
        // The marker sits at the pressed point, not at the fix.
        assertEquals(LAT + 0.01, MainHost.marker(a, "60").getPosition().latitude, 1e-9);
    }

    @Test
    public void aMissingVoiceIsOfferedFromTheStoreAndTheEngineRestartsAfterwards() {
        Main_Activity a = MainHost.openAtFix();
        TextToSpeech first = a.textToSpeech;
        // Reports a successful engine start while the default locale has no voice, which brings up
        // the offer to install one.
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        Intent store = MainHost.started(a);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts", store.getDataString());
        // The activity remembers that it sent the user to the store for a voice.
        assertTrue(a.ttsInstallRequested);

        // Makes the default locale available before returning, as if the voice had been installed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Pausing and resuming makes the activity shut down the old engine and build a new one.
        MainHost.controller.pause().resume();
        assertTrue(shadowOf(first).isShutdown());
        shadowOf(a.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // A zone at LAT + 0.1 is laid in the driver's path; a long press is accepted at this
        // distance, since the 0.2-degree point above was refused.
        longPress(a, LAT + 0.1, LON, R.id.par_alarm);
        MainHost.locate(a, LAT + 0.1, LON);
        // Entering the zone makes the new engine speak the warning text.
        assertEquals(a.getString(R.string.main_alarm_zone), shadowOf(a.textToSpeech).getLastSpokenText());
    }
}
