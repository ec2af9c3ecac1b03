/*
 * Robolectric tests for the simple menu screens: each test starts a screen, checks the content it
 * shows, then runs the shared back-button check. assertBack builds two fresh instances of the
 * given screen and reads each one's sound pool through a lambda that returns its soundPool field.
 * It presses back on both, and only the instance whose pool was told the click sound loaded may
 * play it. findText reads a screen's text by walking the content container, which assumes a
 * ScrollView wrapped around one TextView.
 */
package tat.example.ildar.seer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tat.example.ildar.seer.R;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The same id goes to notifyResourceLoaded and wasResourcePlayed, so the assertions only hold
     * if the screens load and play exactly this id.
     */
    private static final int CLICK = 2131820548;

    /** Back finishes the screen; the click plays only after the pool reported the sound loaded. */
    private static <T extends Activity> void assertBack(Class<T> type, Function<T, SoundPool> pool) {
        // Each half uses its own activity, so the load notification given to the second pool
        // cannot affect the first.
        T silent = Robolectric.setupActivity(type);
        silent.onBackPressed();
        assertTrue(silent.isFinishing());
        assertFalse(shadowOf(pool.apply(silent)).wasResourcePlayed(CLICK));

        T loaded = Robolectric.setupActivity(type);
        // The load-complete notice has to come before onBackPressed, because the screen decides
        // whether to play when back is handled.
        shadowOf(pool.apply(loaded)).notifyResourceLoaded(CLICK, true);
        loaded.onBackPressed();
        assertTrue(loaded.isFinishing());
        assertTrue(shadowOf(pool.apply(loaded)).wasResourcePlayed(CLICK));
    }

    @Test
    public void aboutOpensAndGoesBack() {
        About_Activity activity = Robolectric.setupActivity(About_Activity.class);
        // Comparing against the string resource keeps the check valid whatever locale the
        // resources resolve to.
        assertEquals(activity.getString(R.string.about_text), findText(activity));
        assertBack(About_Activity.class, a -> a.soundPool);
    }

    @Test
    public void helpShowsItsInformationText() {
        Help_Activity activity = Robolectric.setupActivity(Help_Activity.class);
        TextView text = activity.findViewById(R.id.information_text);
        assertEquals(activity.getString(2131886297), text.getText().toString());
        assertBack(Help_Activity.class, a -> a.soundPool);
    }

    @Test
    public void payTermsOpensAndGoesBack() {
        Pay_Terms_Activity activity = Robolectric.setupActivity(Pay_Terms_Activity.class);
        assertEquals(activity.getString(R.string.pay_terms_text), findText(activity));
        assertBack(Pay_Terms_Activity.class, a -> a.soundPool);
    }

    @Test
    public void preferencesLoadTheirScreen() {
        Preference_Activity activity = Robolectric.setupActivity(Preference_Activity.class);
        // The cast assumes the settings fragment was placed in the platform content container; a
        // null preference screen would mean its preferences were never inflated.
        Preference_Activity.SettingsFragment fragment = (Preference_Activity.SettingsFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment.getPreferenceScreen());
        assertBack(Preference_Activity.class, a -> a.soundPool);
    }

    @Test
    public void agreeingToTheTermsIsStoredAndHidesTheButtonFromThenOn() {
        Terms_Of_Use_Activity activity = Robolectric.setupActivity(Terms_Of_Use_Activity.class);
        Button agree = activity.findViewById(R.id.terms_of_use_btn);
        assertEquals(View.VISIBLE, agree.getVisibility());

        agree.performClick();
        // The click must store 1 under "termsofuse" in "mysettings"; the 0 default is what comes
        // back when nothing was written.
        assertEquals(1, activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getInt("termsofuse", 0));

        // A second instance reads the stored flag when it is created, so its button starts out
        // GONE; shared preferences persist across activities within one test.
        Terms_Of_Use_Activity reopened = Robolectric.setupActivity(Terms_Of_Use_Activity.class);
        assertEquals(View.GONE, reopened.findViewById(R.id.terms_of_use_btn).getVisibility());
        assertBack(Terms_Of_Use_Activity.class, a -> a.soundPool);
    }

    /** The text of a screen whose layout is a ScrollView around one TextView. */
    private static String findText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content container is the ScrollView and its child 0 the TextView; any
        // other layout throws ClassCastException here.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
