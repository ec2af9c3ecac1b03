/*
 * Checks what the main screen does at start and from its top-level buttons: the status call and
 * online count, the ads flag, forced updates, the help, review, rate and share prompts, the
 * location-permission notice, and the launches of menu, profile, feed, chat and payment screens.
 * Each test sets preferences or server fields first, opens the activity through MainHost, and then
 * answers dialogs or clicks buttons. It checks the started intents, the views and the stored
 * preferences. Launch-count prompts depend on the "launchcount" value stored before the activity
 * opens.
 */
package tat.example.ildar.seer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tat.example.ildar.seer.main.MainHost.LAT;
import static tat.example.ildar.seer.main.MainHost.ME;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.ui.handlers.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Site;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;
import tat.example.ildar.seer.menu.Menu_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Before
    public void setUp() {
        MainHost.setUp();
    }

    /**
     * Clicks a button and returns the class name of the activity it started.
     */
    private static String opened(Main_Activity a, int button) {
        a.findViewById(button).performClick();
        return MainHost.started(a).getComponent().getClassName();
    }

    @Test
    public void theStatusStartsTheTimerAndTheOnlineCount() {
        Main_Activity a = MainHost.open();
        // The count view appears only after the status call returns, so it is awaited.
        TestHost.await(() -> a.userCountView.getVisibility() == View.VISIBLE);
        // The count must be a positive number with no leading zero.
        assertTrue(a.userCountView.getText().toString().matches("Online: [1-9][0-9]*"));
        assertTrue(a.statusCleared && a.chatAvailable && a.timerStarted);
        assertEquals(View.GONE, a.blockedView.getVisibility());
        // An unflagged user has "adsfrod" stored as 0, and the blocked badge stays hidden.
        assertEquals(0, MainHost.prefs().getInt("adsfrod", -1));
    }

    @Test
    public void aFlaggedUserSeesNoAdsAndTheBadgeSaysWhy() {
        Site site = MainHost.site();
        synchronized (site) {
            // Flags the driver on the server under the lock, since server threads read the user
            // map.
            site.user(ME).adsFlag = 1;
        }
        Main_Activity a = MainHost.open();
        TestHost.await(() -> a.blockedView.getVisibility() == View.VISIBLE);
        // The flag is copied into "adsfrod" as 1.
        assertEquals(1, MainHost.prefs().getInt("adsfrod", 0));
        a.blockedView.performClick();
        MainHost.toast(a.getString(R.string.user_has_blocked));
        // A later start with the flag stored builds no banner.
        assertNull(MainHost.open().bannerView);
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() {
        Site site = MainHost.site();
        synchronized (site) {
            // Sets a server version above the app's, which brings up the update dialog on start.
            site.appVersion = 1000;
        }
        Main_Activity a = MainHost.open();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        // Accepting the dialog opens the app's store page by package name.
        assertEquals("market://details?id=" + a.getPackageName(), MainHost.started(a).getDataString());

        // without a store app the dialog only closes
        shadowOf(a.getApplication()).checkActivities(true);
        Main_Activity b = MainHost.open();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(b).peekNextStartedActivity());
    }

    @Test
    public void menuProfileAndFeedOpenWithTheServer() {
        Main_Activity a = MainHost.openAtFix();
        assertEquals(Menu_Activity.class.getName(), opened(a, R.id.main_menu_button));
        assertEquals(My_Profile_Activity.class.getName(), opened(a, R.id.main_profile_button));
        a.findViewById(R.id.main_feed_button).performClick();
        Intent feed = MainHost.started(a);
        assertEquals(Feed_Posts_List_Activity.class.getName(), feed.getComponent().getClassName());
        assertEquals(String.valueOf(LAT), feed.getStringExtra("lat"));
        // The feed gets the latitude as a string and the backup-server extra set to 2.
        assertEquals(2, feed.getIntExtra("rezervserver", 0));
    }

    @Test
    public void aLoadedInterstitialComesBeforeTheMenu() {
        Main_Activity a = MainHost.open();
        InterstitialAd ad = InterstitialAd.testAd("unit");
        // Hands the activity a loaded test ad through its callback, as if the ad network had
        // delivered one.
        new InterstitialCallback(a).onAdLoaded(ad);
        a.findViewById(R.id.main_menu_button).performClick();
        // With an ad ready, the menu button shows the ad first and starts nothing yet.
        assertNull(shadowOf(a).peekNextStartedActivity());
        ad.testDismiss();
        // The menu opens only after the ad is dismissed.
        assertEquals(Menu_Activity.class.getName(), MainHost.started(a).getComponent().getClassName());
    }

    @Test
    public void theChatOpensAroundTheDriverOnceTheFixIsIn() {
        Main_Activity a = MainHost.open();
        a.findViewById(R.id.main_chat_button).performClick();
        // Before any fix the chat button only shows a not-ready toast.
        MainHost.toast(a.getString(R.string.city_chat_not_ready));
        MainHost.locate(a, LAT, MainHost.LON);
        TestHost.await(() -> a.chatAvailable);
        // Shows the chat notice so that the next click can be seen hiding it.
        a.chatNoticeView.setVisibility(View.VISIBLE);
        a.findViewById(R.id.main_chat_button).performClick();
        Intent chat = MainHost.started(a);
        assertEquals(Cities_List_Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(LAT), chat.getStringExtra("lat"));
        // Opening the chat with the fix's latitude also hides the notice.
        assertEquals(View.GONE, a.chatNoticeView.getVisibility());
    }

    @Test
    public void aPaidMedalEndsTheBanner() {
        Main_Activity a = MainHost.open();
        TestHost.await(() -> a.bannerView != null);
        a.findViewById(R.id.main_medal_button).performClick();
        // The medal button starts the payment screen for a result.
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Pay_Activity.class.getName(), pay.getComponent().getClassName());
        // A result with payStat 1 marks the user paid, hides the banner and saves "paystatus" as
        // 1.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("payStat", 1));
        assertTrue(a.isPaid);
        assertEquals(View.GONE, a.bannerView.getVisibility());
        assertEquals(1, MainHost.prefs().getInt("paystatus", 0));
    }

    @Test
    public void helpComesAtTheFirstStartUntilOk() {
        // Clears "helpshown" so that this start counts as the first.
        MainHost.prefs().edit().remove("helpshown").commit();
        Main_Activity a = MainHost.open();
        MainHost.press(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves "helpshown" unset, so the help would appear again.
        assertTrue(!MainHost.prefs().getBoolean("helpshown", false));
        a.findViewById(R.id.main_help_button).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        // Only the positive answer, here from the help button, records that the help was shown.
        assertTrue(MainHost.prefs().getBoolean("helpshown", false));
    }

    @Test
    public void addingNeedsAnAccountThenTheTerms() {
        Main_Activity a = MainHost.openAtFix();
        a.findViewById(R.id.main_add_button).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        // Without an account the add button's dialog leads to the profile screen.
        assertEquals(My_Profile_Activity.class.getName(), MainHost.started(a).getComponent().getClassName());

        MainHost.signIn();
        // Pausing and resuming the activity makes it pick up the account.
        MainHost.controller.pause().resume();
        a.findViewById(R.id.main_add_button).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        // Accepting the terms stores "termsofuse" as 1.
        assertEquals(1, MainHost.prefs().getInt("termsofuse", 0));
        MainHost.dialog().findViewById(R.id.main_choice_6).performClick();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        TestHost.await(() -> MainHost.marker(a, "50") != null);
        // Choice 6 reports type 50 at the fix's latitude.
        assertEquals(LAT, MainHost.marker(a, "50").getPosition().latitude, 1e-9);
    }

    @Test
    public void theAddButtonWaitsForTheFix() {
        MainHost.signIn();
        // Pre-accepts the terms and signs in so that only the missing fix can block the add
        // button.
        MainHost.prefs().edit().putInt("termsofuse", 1).commit();
        Main_Activity a = MainHost.open();
        a.findViewById(R.id.main_add_button).performClick();
        // The activity is opened without a fix, so the add button answers with a no-fix toast.
        MainHost.toast(a.getString(R.string.main_no_fix));
    }

    @Test
    public void theFifthStartOpensTheStoresReviewOrElseTheRateDialog() {
        // A stored count of 4 makes this open the fifth start.
        MainHost.prefs().edit().putInt("launchcount", 4).commit();
        Main_Activity a = MainHost.open();
        assertTrue(MainHost.prefs().getBoolean("likeappsuccessful", false));
        // With the store review ready, the review flow is used, no dialog appears, and
        // "likeappsuccessful" is set.
        assertNull(ShadowDialog.getLatestDialog());

        MainHost.prefs().edit().putBoolean("likeappsuccessful", false).commit();
        // Marks the review as not ready and calls the rate dialog directly to reach the fallback
        // path.
        a.isReviewReady = false;
        a.showRateDialog();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + a.getPackageName(), MainHost.started(a).getDataString());
        // Accepting the rate dialog opens the store page and also sets "likeappsuccessful".
        assertTrue(MainHost.prefs().getBoolean("likeappsuccessful", false));
    }

    @Test
    public void theSeventhStartAsksToTellFriends() {
        // A stored count of 6 makes this open the seventh start.
        MainHost.prefs().edit().putInt("launchcount", 6).commit();
        Main_Activity a = MainHost.open();
        MainHost.press(DialogInterface.BUTTON_POSITIVE);
        Intent share = MainHost.started(a);
        // The share text is the app name and the get-app string joined by a space, and
        // "tellfriends" is then set.
        assertEquals(a.getString(R.string.app_name) + " " + a.getString(R.string.get_app), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(MainHost.prefs().getBoolean("tellfriends", false));
    }

    @Test
    public void withoutLocationAccessTheMapSaysSo() {
        // Denies fine location so the permission result below matches the app's real state.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Main_Activity a = MainHost.open();
        a.onRequestPermissionsResult(Main_Activity.LOCATION_REQUEST_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows the no-access notice.
        assertEquals(View.VISIBLE, a.noAccessView.getVisibility());
        a.noAccessView.performClick();
        // Tapping the notice reports the missing access with a toast.
        MainHost.toast(a.getString(R.string.error_access_no));
    }
}
