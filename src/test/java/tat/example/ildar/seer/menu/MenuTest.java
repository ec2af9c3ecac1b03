/*
 * Tests Menu_Activity started with the extras the main screen passes, "server" and "eea_user".
 * click finds a menu entry by its text among the siblings of titleButton, clicks it and takes the
 * next started intent from the shadow, so each click consumes exactly one recorded start. The
 * tests check each entry's destination and forwarded extras, the share chooser that appears only
 * after background work, and the community link that depends on the default locale.
 */
package tat.example.ildar.seer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.profile.My_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** As the main screen opens it. */
    private static Menu_Activity open(int eeaUser) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Menu_Activity.class)
                .putExtra("server", 2).putExtra("eea_user", eeaUser);
        // setup() runs create, start and resume, so the entries exist and accept clicks before the
        // test touches them.
        return Robolectric.buildActivity(Menu_Activity.class, intent).setup().get();
    }

    /** Clicks the menu entry with that text and returns what it started. */
    private static Intent click(Menu_Activity menu, int text) {
        // The entries are taken to be the children of titleButton's parent, and every child is
        // cast to TextView, so a non-text child would throw.
        ViewGroup entries = (ViewGroup) menu.titleButton.getParent();
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = (TextView) entries.getChildAt(i);
            if (entry.getText().toString().equals(menu.getString(text))) {
                entry.performClick();
                // getNextStartedActivity removes the intent from the shadow's queue, so each
                // result is read once; it is null if the click started nothing.
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        // Fails the test when no entry's text matches the requested string.
        throw new AssertionError("no entry " + menu.getString(text));
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent started) {
        // Only the target class is compared; extras are checked separately by the callers.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsScreenWithWhatTheMainScreenGave() {
        Menu_Activity menu = open(1);
        // The title is two strings looked up by numeric id and joined by a single space.
        assertEquals(menu.getString(2131886725) + " " + menu.getString(2131886114), menu.titleButton.getText().toString());

        Intent profile = click(menu, R.string.menu_item_profile);
        assertOpens(My_Profile_Activity.class, profile);
        // The "server" value 2 given by open must reach the profile screen unchanged.
        assertEquals(2, profile.getIntExtra("server", 0));
        Intent privacy = click(menu, R.string.menu_item_privacy);
        assertOpens(Privacy_Activity.class, privacy);
        assertEquals(1, privacy.getIntExtra("eea_user", 0));
        assertOpens(Preference_Activity.class, click(menu, R.string.menu_item_settings));
        assertOpens(Pay_Activity.class, click(menu, R.string.menu_item_ads_delete));
        assertOpens(Support_Activity.class, click(menu, R.string.menu_item_support));
        assertOpens(Terms_Of_Use_Activity.class, click(menu, R.string.menu_item_terms));
        assertOpens(About_Activity.class, click(menu, R.string.menu_item_about));

        // With eea_user 0 the privacy intent carries no "eea_user" extra at all rather than a
        // zero.
        assertFalse(click(open(0), R.string.menu_item_privacy).hasExtra("eea_user"));
    }

    @Test
    public void tellFriendsOffersTheAppTextAndHidesItsProgress() {
        Menu_Activity menu = open(0);

        click(menu, R.string.menu_item_tell);
        // The bar is visible right after the click, so the chooser is only started once the
        // background step finishes.
        assertEquals(View.VISIBLE, menu.progressBar.getVisibility());

        // Polls until the bar is GONE; only then is the chooser in the started-activity queue.
        TestHost.await(() -> menu.progressBar.getVisibility() == View.GONE);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text is the app name
        // and the get_app text joined by one space.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.app_name) + " " + menu.getString(R.string.get_app),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCommunityLinkFollowsTheLocaleAndOurAppsOpensItsPage() {
        // The default locale is saved and restored in finally, so other tests never run under the
        // Russian locale even if an assertion fails.
        Locale before = Locale.getDefault();
        try {
            assertEquals("https://community.example/page", click(open(0), R.string.menu_item_group).getDataString());
            // The first menu was opened under the previous locale; a new one is opened after the
            // change because the group link differs for ru-RU.
            Locale.setDefault(new Locale("ru", "RU"));
            Menu_Activity russian = open(0);
            assertEquals("https://community.example/group", click(russian, R.string.menu_item_group).getDataString());
            assertEquals(russian.getString(R.string.our_apps_url), click(russian, R.string.menu_item_our_apps).getDataString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
