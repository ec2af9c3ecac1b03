/*
 * Tests the board of messages around a point: which messages it shows, paging, widening the
 * radius, writing, and the actions on each row. open starts the screen with the extras the cities
 * list passes and waits until its first load has ended. Each test uses its own latitude, from 21.0
 * to 31.0, so that messages seeded by other tests lie far outside its radius. Loaded messages are
 * kept in the static City_Messages_List_Activity.messages list, and rows are built straight from
 * the adapter.
 */
package tat.example.ildar.seer.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.menu.Pay_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class CityMessagesTest {

    private Site site;

    @After
    public void tearDown() {
        Seeds.close();
    }

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
    }

    /** The board at (lat, 50.0), as the cities list opens it; its first load awaited. */
    private static City_Messages_List_Activity open(String lat, int paystatus) {
        City_Messages_List_Activity activity = Seeds.open(City_Messages_List_Activity.class, "server", 1, "lat", lat, "lon", "50.0", "paystatus", paystatus);
        // messagesLoaded is the flag the screen holds while a load runs.
        // aFailedLoadEndsSoTheNextOneRuns relies on it clearing even when a load fails.
        TestHost.await(() -> !activity.messagesLoaded && activity.progressBar.getVisibility() == View.INVISIBLE);
        return activity;
    }

    private static View row(City_Messages_List_Activity activity, int position) {
        return activity.adapter.getView(position, null, activity.listView);
    }

    /**
     * Takes the newest started intent and checks which screen it targets. Callers then read its
     * extras.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheMessagesWithinTheRadiusNewestOnTop() throws Exception {
        Seeds.message("777201", "21.0", "50.0", "first");
        Seeds.message("777201", "21.001", "50.0", "second");
        // 0.001 degrees of latitude is about 110 m, so "second" is within the default radius,
        // while 0.1 degrees, about 11 km, keeps "far away" out. The count is therefore 2.
        Seeds.message("777201", "21.1", "50.0", "far away");
        City_Messages_List_Activity activity = open("21.0", 0);

        assertEquals(2, City_Messages_List_Activity.messages.size());
        View top = row(activity, 0);
        // "second" was seeded last, so it is the newest and comes out on row 0.
        assertEquals("second", ((TextView) top.findViewById(R.id.message_adapter_body_view)).getText().toString());
        assertEquals(activity.getString(R.string.anonymous), ((TextView) top.findViewById(R.id.message_adapter_title_view)).getText().toString());
    }

    @Test
    public void theLastRowInViewBringsTheOlderPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            Seeds.message("777202", "22.0", "50.0", "m" + i);
        }
        City_Messages_List_Activity activity = open("22.0", 0);
        assertEquals(20, City_Messages_List_Activity.messages.size());

        // 25 messages exist and the first page holds 20. Selecting position 20 brings the older 5
        // in.
        activity.listView.setSelection(20);
        TestHost.await(() -> City_Messages_List_Activity.messages.size() == 25);
    }

    @Test
    public void aPaidUserWidensTheRadiusOnTheSecondTab() throws Exception {
        // 0.05 degrees north of the board is about 5.5 km, beyond the default radius but inside
        // the widened one.
        Seeds.message("777203", "23.05", "50.0", "five km away");
        // With paystatus 1 the tabs are shown and the second tab opens the radius seek bar
        // directly.
        City_Messages_List_Activity activity = open("23.0", 1);
        assertTrue(City_Messages_List_Activity.messages.isEmpty());
        assertEquals(activity.getString(R.string.cities_no_messages), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.tabLayout.isShown());

        activity.tabLayout.getTabAt(1).view.performClick();
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        activity.seekBar.setProgress(8);
        // Setting the progress alone loads nothing: the reload runs when tracking stops. Progress
        // 8 results in a radius of 10 and brings the message in.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        TestHost.await(() -> City_Messages_List_Activity.messages.size() == 1);
        assertEquals(10, activity.radius);
    }

    @Test
    public void theWiderRadiusIsEarnedByARewardedAdOrBought() {
        City_Messages_List_Activity activity = open("24.0", 0);
        RewardedAd ad = RewardedAd.testAd("test");
        // A test rewarded ad is handed to the screen, so the reward can be fired by hand.
        activity.interstitialAd = ad;
        activity.tabLayout.getTabAt(1).select();
        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        // Earning the reward grants premium and moves the selection back to the first tab.
        ad.testEarnReward(1, "radius");
        assertTrue(activity.isPremium);
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        activity = open("24.0", 0);
        activity.tabLayout.getTabAt(1).select();
        // The neutral choice opens the pay screen instead. A result with payStat 1 sets premium,
        // paid and ads disabled all at once.
        Seeds.press(DialogInterface.BUTTON_NEUTRAL);
        Intent pay = started(activity, Pay_Activity.class);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("payStat", 1));
        assertTrue(activity.isPremium && activity.isPaid && activity.isAdsDisabled);
    }

    @Test
    public void addingAMessageAsksToSignInFirstOnTheBoardsServer() {
        // Opened with server 2 and no paystatus, and nobody signed in. The screen's first load is
        // not awaited here.
        City_Messages_List_Activity activity = Seeds.open(City_Messages_List_Activity.class, "server", 2, "lat", "25.0", "lon", "50.0");
        activity.actionButton.performClick();

        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        // The profile screen used to sign in is told the board's own server, 2, not a fixed one.
        assertEquals(2, started(activity, My_Profile_Activity.class).getIntExtra("server", 0));
    }

    @Test
    public void addingAMessageNeedsTheRulesAcceptedThenOpensTheWriter() {
        Seeds.signIn();
        City_Messages_List_Activity activity = open("25.0", 0);
        activity.actionButton.performClick();
        AlertDialog terms = Seeds.dialog();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting without ticking the checkbox only shows a toast and keeps the rules dialog
        // open.
        assertEquals(activity.getString(R.string.confirm_terms), ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());

        ((CheckBox) terms.findViewById(R.id.city_terms_checkbox)).setChecked(true);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = started(activity, City_Create_Message_Activity.class);
        assertEquals("25.0", intent.getStringExtra("lat"));
        // paystatus 0 is passed on to the writer as the string "0" under vipstatus, and the
        // acceptance is stored as termsofuse 1.
        assertEquals("0", intent.getStringExtra("vipstatus"));
        assertEquals(1, activity.preferences.getInt("termsofuse", 0));
    }

    @Test
    public void theHeartLikesAndUnlikesAMessage() throws Exception {
        int id = Seeds.message("777204", "26.0", "50.0", "like me");
        City_Messages_List_Activity activity = open("26.0", 0);
        row(activity, 0).findViewById(R.id.like_message_view).performClick();
        // The wait also covers the screen's own list of liked ids being set, which the second
        // click depends on to know it should unlike.
        TestHost.await(() -> site.cityMessages.get(id).likes.contains(Seeds.me()) && activity.likedMessageIds != null);
        assertTrue(activity.preferences.getStringSet("mesidlike", null).contains(String.valueOf(id)));

        row(activity, 0).findViewById(R.id.like_message_view).performClick();
        TestHost.await(() -> site.cityMessages.get(id).likes.isEmpty());
    }

    @Test
    public void aRowOpensItsCommentsItsAuthorAndItsPhoto() throws Exception {
        int id = Seeds.message("777205", "27.0", "50.0", "with photo");
        // Marking the image status makes the host treat the message as having a photo, which gives
        // its row a photo view to click.
        Seeds.post("cities/messages/set_image_status.php", "user_id", "777205", "message_id", String.valueOf(id));
        // The user's own message is seeded last, so it is the newest and takes row 0; the other
        // author's message moves to row 1.
        Seeds.message(Seeds.me(), "27.0", "50.0", "mine");
        City_Messages_List_Activity activity = open("27.0", 0);
        View other = row(activity, 1);

        other.findViewById(R.id.message_adapter_body_view).performClick();
        assertEquals(String.valueOf(id), started(activity, City_Comments_List_Activity.class).getStringExtra("messageid"));
        other.findViewById(R.id.message_adapter_title_view).performClick();
        assertEquals("777205", started(activity, Other_Profile_Activity.class).getStringExtra("user_id"));
        // The avatar on one's own message opens one's own profile, while the title of another
        // author's message opens theirs with that author's user_id.
        row(activity, 0).findViewById(R.id.message_avatar).performClick();
        started(activity, My_Profile_Activity.class);
        other.findViewById(R.id.message_photo_view).performClick();
        // The photo opens at the large image path under the screen's base URL.
        assertEquals(activity.baseUrl + "images/messages/large/" + id + ".jpg",
                started(activity, Open_Image_Activity.class).getStringExtra("image_url"));
    }

    @Test
    public void aMessageIsReportedAndItsAuthorBlocked() throws Exception {
        int id = Seeds.message("777206", "28.0", "50.0", "rude");
        City_Messages_List_Activity activity = open("28.0", 0);
        row(activity, 0).findViewById(R.id.report_message_button).performClick();
        // Item 0 of the report menu files a report, confirmed by a toast and listed on the site.
        Seeds.item(0);
        TestHost.await(() -> activity.getString(R.string.text_ticket_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(site.cityMessages.get(id).reporters.contains(Seeds.me()));

        row(activity, 0).findViewById(R.id.report_message_button).performClick();
        // Item 1 blocks the author. The board reloads, still with one row, but its title now shows
        // the deleted-status label.
        Seeds.item(1);
        TestHost.await(() -> !activity.messagesLoaded && City_Messages_List_Activity.messages.size() == 1);
        TextView title = row(activity, 0).findViewById(R.id.message_adapter_title_view);
        assertEquals(activity.getString(R.string.message_delete_status), title.getText().toString());
    }

    @Test
    public void theAuthorDeletesAMessage() throws Exception {
        int id = Seeds.message(Seeds.me(), "29.0", "50.0", "oops");
        City_Messages_List_Activity activity = open("29.0", 0);
        row(activity, 0).findViewById(R.id.delete_message_view).performClick();
        // Item 0 of the author's delete menu removes the message from the site, and the reload
        // leaves the board empty.
        Seeds.item(0);

        TestHost.await(() -> City_Messages_List_Activity.messages.isEmpty() && !activity.messagesLoaded);
        assertFalse(site.cityMessages.containsKey(id));
    }

    @Test
    public void sharingAMessageCountsTheRepostAndSendsItsTextWithALink() throws Exception {
        int id = Seeds.message("777207", "30.0", "50.0", "look here");
        City_Messages_List_Activity activity = open("30.0", 0);
        row(activity, 0).findViewById(R.id.cross_message_view).performClick();

        // Sharing a row counts a repost on the site, and the chooser carries the message text
        // followed by a short link from the test host.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null && site.cityMessages.get(id).reposts == 1);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("look here \nhttp://127.0.0.1:" + TestHost.PORT + "/l/"));
    }

    @Test
    public void aFailedLoadEndsSoTheNextOneRuns() throws Exception {
        City_Messages_List_Activity activity = open("31.0", 1);
        String base = activity.baseUrl;
        // From here requests fail. A radius change on the second tab starts a load that must end,
        // clearing the flag and hiding the progress bar.
        activity.baseUrl = "http://127.0.0.1:9/";
        activity.tabLayout.getTabAt(1).select();
        activity.seekBar.setProgress(3);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        TestHost.await(() -> !activity.messagesLoaded && activity.progressBar.getVisibility() == View.INVISIBLE);

        Seeds.message("777208", "31.0", "50.0", "back again");
        activity.baseUrl = base;
        // With requests working again, going back to the first tab starts a new load that finds
        // the message seeded after the failure.
        activity.tabLayout.getTabAt(0).select();
        TestHost.await(() -> City_Messages_List_Activity.messages.size() == 1);
    }
}
