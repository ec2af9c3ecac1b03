/*
 * Checks how server markers are loaded, filtered, reported, commented on, confirmed, voted off,
 * given speeds, shared and traced to their authors on the main screen. Most tests seed markers
 * into the fake Site before opening the activity, select one through MainHost.select and then
 * press the buttons in the marker bar. Results are read back both from the views and from the
 * Site's maps, which other threads also touch, so direct edits to the Site are done while holding
 * its lock. Changes that arrive after a network round trip are checked with TestHost.await.
 */
package tat.example.ildar.seer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tat.example.ildar.seer.main.MainHost.LAT;
import static tat.example.ildar.seer.main.MainHost.LON;
import static tat.example.ildar.seer.main.MainHost.ME;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Site;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.menu.Preference_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class MainMarkersTest {

    /**
     * The fake server's state for this test, taken after MainHost.setUp has prepared it.
     */
    private Site site;

    @Before
    public void setUp() {
        MainHost.setUp();
        site = MainHost.site();
    }

    /**
     * Seeds a marker 0.01 degrees north of the fix, inside the loading radius used by these tests.
     */
    private Site.Marker seed(String type, String userId) {
        return MainHost.seed(type, LAT + 0.01, LON, userId);
    }

    /**
     * Adds a comment straight into the server's store; the lock keeps nextId and the put together
     * against server threads.
     */
    private void comment(int markerId, String userId, String text) {
        synchronized (site) {
            int id = site.nextId("marker_comment");
            site.markerComments.put(id, new Site.Comment(id, markerId, userId, text, Site.nowSeconds()));
        }
    }

    /**
     * Opens the speed dialog, types the text into its field and confirms, so every call goes
     * through the same validation as a user would.
     */
    private static void speed(Main_Activity a, String text) {
        a.findViewById(R.id.main_speed_button).performClick();
        // Waits for the dialog so that speedInput exists before it is filled.
        MainHost.dialog();
        a.speedInput.setText(text);
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The info dialog's check button asks for the author's card. */
    private static void author(Main_Activity a) {
        // The info dialog must be open before its positive button can ask for the author's card.
        a.findViewById(R.id.main_info_button).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void theLiveMarkersAroundTheDriverAppearWithTypeAndSpeed() {
        // Five seeds test the loading rules: two near and fresh, one 0.5 degrees (about 55 km)
        // away, and two pushed four hours into the past.
        Site.Marker camera = seed("30", "u1");
        camera.speed = "60";
        MainHost.seed("40", LAT + 0.02, LON, "u1");
        MainHost.seed("30", LAT + 0.5, LON, "u1");
        MainHost.seed("40", LAT, LON, "u1").created -= 4 * 3600;
        MainHost.seed("90", LAT, LON, "u1").created -= 4 * 3600;

        Main_Activity a = MainHost.openAtFix();
        // Only three of the five are drawn.
        assertEquals(3, a.googleMap.getMarkers().size());
        // A type-30 marker with speed "60" gets its speed in the title.
        assertEquals("Speed camera 60 km/h", MainHost.marker(a, "30").getTitle());
        // A loaded marker's tag is its server id as a string.
        assertEquals(String.valueOf(camera.id), MainHost.marker(a, "30").getTag());
        // The type-40 marker found is the fresh one at LAT + 0.02, not the aged one at LAT.
        assertEquals(LAT + 0.02, MainHost.marker(a, "40").getPosition().latitude, 1e-9);
    }

    @Test
    public void theFilterHidesATypeOnceItsDialogCloses() {
        seed("30", "u1");
        seed("40", "u1");
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_filter_button).performClick();
        // Unticking the camera row saves false under "showcamera" at once.
        MainHost.dialog().findViewById(R.id.par_camera).performClick();
        assertFalse(MainHost.prefs().getBoolean("showcamera", true));
        MainHost.dialog().dismiss();
        // The markers reload only after the dialog is dismissed, then the hidden type is gone.
        MainHost.reloaded(a);
        assertEquals(1, a.googleMap.getMarkers().size());
        // The snippet holds the marker's type, so the remaining marker is type 40.
        assertEquals("40", a.googleMap.getMarkers().get(0).getSnippet());
    }

    @Test
    public void cameraAndPatrolButtonsReportAtTheDriverOnceEach() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_camera_button).performClick();
        // The camera report confirms with a toast before the marker shows.
        MainHost.toast("Speed camera sent.");
        TestHost.await(() -> MainHost.marker(a, "30") != null);
        a.findViewById(R.id.main_dps_button).performClick();
        TestHost.await(() -> MainHost.marker(a, "40") != null);
        // A second camera press does not add a second marker: the server still holds two.
        a.findViewById(R.id.main_camera_button).performClick();
        MainHost.reloaded(a);
        assertEquals(2, site.markers.size());
        // Reports from these buttons are placed at the driver's longitude.
        assertEquals(LON, Double.parseDouble(site.markers.firstEntry().getValue().lon), 1e-9);
    }

    @Test
    public void aTappedMarkerShowsItsCommentsInPlaceOfTheMainButtonsAndCancelLetsItGo() {
        Site.Marker marker = seed("40", "u1");
        site.user("u7").name = "Ann";
        comment(marker.id, "u7", "Behind the bridge");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        // Selecting a marker shows the marker bar and hides the seven main buttons below.
        assertEquals(View.VISIBLE, a.markerBar.getVisibility());
        for (View button : new View[] {a.alertButton, a.feedButton, a.medalButton, a.menuButton, a.profileButton, a.chatButton, a.locationButton}) {
            assertEquals(View.GONE, button.getVisibility());
        }
        // Comments load asynchronously and are shown as name: text.
        TestHost.await(() -> a.commentsView.getText().toString().equals("Ann: Behind the bridge"));
        a.cancelButton.performClick();
        // Cancel hides the bar and brings the main buttons back.
        assertEquals(View.GONE, a.markerBar.getVisibility());
        assertEquals(View.VISIBLE, a.menuButton.getVisibility());
    }

    @Test
    public void aCommentIsStoredAndShownAndAnEmptyOneIsRefused() {
        Site.Marker marker = seed("40", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        // Sending with an empty field is refused with a toast and stores nothing.
        a.findViewById(R.id.main_comment_send_button).performClick();
        MainHost.toast(a.getString(R.string.message_empty_error));
        a.commentInput.setText("Still there at 9");
        a.findViewById(R.id.main_comment_send_button).performClick();
        MainHost.toast(a.getString(R.string.send_comment_success));
        // The sent comment is shown under the driver's name, the field is cleared, and exactly one
        // comment is stored.
        TestHost.await(() -> a.commentsView.getText().toString().equals("Driver: Still there at 9"));
        assertEquals("", a.commentInput.getText().toString());
        assertEquals(1, site.markerComments.size());
    }

    @Test
    public void stillThereRenewsTheMarker() {
        Site.Marker marker = seed("40", "u1");
        // Ages the marker by two hours so that renewal can be seen in its creation time.
        marker.created -= 2 * 3600;
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        a.findViewById(R.id.main_confirm_button).performClick();
        // The bar closes at once, before the server answers.
        assertEquals(View.GONE, a.markerBar.getVisibility());
        TestHost.await(() -> marker.confirmedBy.contains(ME));
        // Confirming adds the driver to confirmedBy and resets created to within the last minute.
        assertTrue(marker.created > Site.nowSeconds() - 60);
    }

    @Test
    public void aSecondGoneVoteRemovesTheMarker() {
        Site.Marker marker = seed("40", "u1");
        // One gone vote is already cast by another user, so the driver's vote is the second.
        marker.goneBy.add("u2");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        a.findViewById(R.id.main_unconfirm_button).performClick();
        // The second gone vote deletes the marker from the server.
        TestHost.await(() -> site.markers.isEmpty());
    }

    @Test
    public void aMarkerAlreadyGoneFailsAndLeavesTheMap() {
        Site.Marker marker = seed("40", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        synchronized (site) {
            // Deletes every marker on the server behind the activity's back while the marker is
            // still selected.
            site.markers.clear();
        }
        a.findViewById(R.id.main_unconfirm_button).performClick();
        MainHost.toast(a.getString(R.string.send_failure));
        // The failed vote shows a send-failure toast and removes the marker from the map as well.
        TestHost.await(() -> a.googleMap.getMarkers().isEmpty());
    }

    @Test
    public void aSpeedLimitIsStoredAndShownOnTheMarker() {
        Site.Marker marker = seed("30", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        speed(a, "60");
        MainHost.toast(a.getString(R.string.speed_sent));
        TestHost.await(() -> "Speed camera 60 km/h".equals(MainHost.marker(a, "30").getTitle()));
        // An accepted speed is stored on the server marker and shown in its title.
        assertEquals("60", marker.speed);
    }

    @Test
    public void speedsOffTheStepsTooLongOrMissingAreRefused() {
        Site.Marker marker = seed("30", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        speed(a, "99999999999");
        // Eleven nines are cut to two digits by the input field, and "99" is then refused.
        assertEquals("99", a.speedInput.getText().toString());
        MainHost.toast(a.getString(R.string.speed_invalid));
        speed(a, "");
        // An empty speed gets its own message.
        MainHost.toast(a.getString(R.string.speed_empty));
        speed(a, "33");
        // "33" is also refused, while "60" is accepted in the test above.
        MainHost.toast(a.getString(R.string.speed_invalid));
        a.findViewById(R.id.main_speed_button).performClick();
        // Cancel closes the dialog without sending, and the server speed stays empty.
        MainHost.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.speedRequestSent);
        assertEquals("", marker.speed);
    }

    @Test
    public void aTypeTurnedOffInTheSettingsIsHiddenWhenTheMapNextStarts() {
        seed("30", "u1");
        seed("40", "u1");
        // Starts the settings screen and clicks the camera preference through its list position,
        // as a user tap would.
        Preference_Activity settings = Robolectric.setupActivity(Preference_Activity.class);
        PreferenceScreen screen = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
        screen.onItemClick(null, null, screen.findPreference("showcamera").getOrder(), 0);
        // The setting is the same "showcamera" key the filter dialog writes.
        assertFalse(MainHost.prefs().getBoolean("showcamera", true));

        Main_Activity a = MainHost.openAtFix();
        // The next map start loads only the type-40 marker.
        assertEquals(1, a.googleMap.getMarkers().size());
        assertEquals("40", a.googleMap.getMarkers().get(0).getSnippet());
    }

    @Test
    public void sharingAMarkerSendsItsShortLinkAndCountsTheRepost() {
        Site.Marker marker = seed("40", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        a.findViewById(R.id.main_share_button).performClick();
        Intent chooser = MainHost.started(a);
        // The chooser wraps the actual share intent, whose text must contain the server's
        // short-link path.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:" + TestHost.PORT + "/l/"));
        // Sharing also counts one repost on the server.
        TestHost.await(() -> marker.reposts == 1);
    }

    @Test
    public void theInfoDialogShowsTheMarkerAndItsAuthorsCard() {
        // Gives u5 one comment and two markers, one of them 0.3 degrees away.
        site.user("u5").name = "Bob";
        Site.Marker marker = seed("40", "u5");
        MainHost.seed("30", LAT + 0.3, LON, "u5");
        comment(marker.id, "u5", "Here");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        a.findViewById(R.id.main_info_button).performClick();
        // The info dialog shows the marker id and its coordinates as latitude, a space, then
        // longitude.
        assertEquals("Id: " + marker.id, ((TextView) MainHost.dialog().findViewById(R.id.textcountry)).getText().toString());
        assertEquals((LAT + 0.01) + " " + LON, ((TextView) MainHost.dialog().findViewById(R.id.textprovince)).getText().toString());
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        TestHost.await(() -> a.authorCard.getVisibility() == View.VISIBLE);
        assertEquals("Bob", a.authorNameView.getText().toString());
        // The author card's counts are built with the arguments 1 and 2, matching the seeded
        // comment and markers, which shows that the far marker counts too.
        assertEquals(a.getString(R.string.main_author_counts, 1, 2), a.authorCountsView.getText().toString());
        // A marker with no group has its group button hidden.
        assertEquals(View.GONE, a.openGroupButton.getVisibility());

        a.findViewById(R.id.main_author_profile_button).performClick();
        Intent profile = MainHost.started(a);
        assertEquals(Other_Profile_Activity.class.getName(), profile.getComponent().getClassName());
        // Another user's card opens their profile with their id.
        assertEquals("u5", profile.getStringExtra("user_id"));
    }

    @Test
    public void theCardOfAGroupsMarkerOpensTheGroupPostAndOwnMarkersOpenMyProfile() {
        Site.Marker marker = seed("30", ME);
        // Marking the driver's own marker as a group post makes the card offer the group button.
        marker.groupId = "3";
        marker.messageId = "9";
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        author(a);
        TestHost.await(() -> a.authorCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.openGroupButton.getVisibility());
        a.openGroupButton.performClick();
        Intent group = MainHost.started(a);
        assertEquals(Group_Messages_List_Activity.class.getName(), group.getComponent().getClassName());
        assertEquals("3", group.getStringExtra("groupid"));
        // The group post is opened with both the group id and the message id.
        assertEquals("9", group.getStringExtra("messageid"));
        a.authorNameView.performClick();
        // For the driver's own marker, tapping the author name opens the driver's own profile.
        assertEquals(My_Profile_Activity.class.getName(), MainHost.started(a).getComponent().getClassName());
    }

    @Test
    public void anAuthorCardThatCantComeSaysWhy() {
        Site.Marker marker = seed("40", "u1");
        Main_Activity a = MainHost.openAtFix();
        MainHost.select(a, marker);
        synchronized (site) {
            // With the marker gone from the server, the card request finds no user.
            site.markers.clear();
        }
        author(a);
        MainHost.toast(a.getString(R.string.profile_no_user));
        // Pointing the activity at a path that is not there makes the next request fail as a
        // network error.
        a.currentServer = a.currentServer + "gone/";
        author(a);
        MainHost.toast(a.getString(R.string.internet_error));
        // After both failures the loading flag is cleared, so later requests are not blocked.
        assertFalse(a.commentsLoading);
    }
}
