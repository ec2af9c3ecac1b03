/*
 * Tests Other_Profile_Activity, which shows another user's profile from the "server" and "user_id"
 * extras. setUp starts the TestHost server and stores "termsofuse" = 1 in "mysettings", so the
 * terms dialog stays away unless a test removes that flag. Blocked users are kept in the
 * "blockuserid" string set of the same preferences. chooseAction opens the action button's list,
 * checks the label of its first item and clicks it; the terms tests drive the dialog shown at
 * creation.
 */
package tat.example.ildar.seer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
        // commit() writes synchronously, so the flag is in place before any activity reads it.
        prefs().edit().putInt("termsofuse", 1).commit();
    }

    private static ActivityController<Other_Profile_Activity> start(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Other_Profile_Activity.class)
                .putExtra("server", 1).putExtra("user_id", userId);
        // Returning the controller lets a test drive the lifecycle later, as the pause and resume
        // in the last test need.
        return Robolectric.buildActivity(Other_Profile_Activity.class, intent).setup();
    }

    private static Other_Profile_Activity open(String userId) {
        return start(userId).get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /** Opens the action button's list, checks its one item and picks it. */
    private static void chooseAction(Other_Profile_Activity activity, int item) {
        activity.actionButton.performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The single item's label shows the current state: the same click blocks or unblocks
        // depending on it.
        assertEquals(activity.getString(item), actions.getListView().getAdapter().getItem(0).toString());
        shadowOf(actions.getListView()).performItemClick(0);
    }

    @Test
    public void showsTheProfileTheServerHoldsWithItsRoundAvatar() {
        Site site = server.site("city1");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        synchronized (site) {
            Site.User user = site.user("777001");
            user.name = "Ann";
            user.profile.put("label_value1", "Drives a truck");
            // The avatar folder "777" is the first three characters of the id.
            site.putImage("images/users/avatars/small/777/777001.jpg", png.toByteArray());
        }

        Other_Profile_Activity activity = open("777001");
        // valueView4 shows the name and valueView1 the "label_value1" field.
        TestHost.await(() -> activity.valueView4.getText().toString().equals("Ann"));
        assertEquals("Drives a truck", activity.valueView1.getText().toString());

        TestHost.await(() -> activity.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap().getWidth() == 20);
        Bitmap avatar = ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap();
        // The 40x20 source comes out square, 20 by 20.
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    @Test
    public void aBlockedUserIsNotLoaded() {
        prefs().edit().putStringSet("blockuserid", Collections.singleton("777002")).commit();

        Other_Profile_Activity activity = open("777002");

        // Checked right after setup with no wait; the blocked text shows, and afterwards the site
        // holds no record for the id.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.profile_blocked_user), activity.valueView5.getText().toString());
        synchronized (server.site("city1")) {
            assertTrue(!server.site("city1").users.containsKey("777002"));
        }
    }

    @Test
    public void theActionButtonBlocksAndUnblocksTheUser() {
        Other_Profile_Activity activity = open("777003");
        // Waiting for the initial load keeps it from overwriting the blocked state set next.
        TestHost.await(() -> activity.progressBar.getVisibility() == View.GONE);

        chooseAction(activity, R.string.block_user);
        // Blocking adds the id to the set, hides the name and shows the blocked text.
        assertTrue(prefs().getStringSet("blockuserid", Set.of()).contains("777003"));
        assertEquals(View.GONE, activity.valueView4.getVisibility());
        assertEquals(activity.getString(R.string.profile_blocked_user), activity.valueView5.getText().toString());

        // The item now reads unblock; it removes the id, shows the name again and starts a reload,
        // which is awaited.
        chooseAction(activity, R.string.unblock_user);
        assertFalse(prefs().getStringSet("blockuserid", Set.of()).contains("777003"));
        assertEquals(View.VISIBLE, activity.valueView4.getVisibility());
        TestHost.await(() -> activity.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void theTermsMustBeTickedBeforeTheyAreAccepted() {
        // Without the flag the terms dialog opens when the activity is created.
        prefs().edit().remove("termsofuse").commit();
        Other_Profile_Activity activity = open("777005");
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();

        // The positive button without the ticked box leaves the dialog open and shows a
        // confirm_terms toast.
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(terms.isShowing());
        assertEquals(activity.getString(R.string.confirm_terms), ShadowToast.getTextOfLatestToast());

        ((CheckBox) terms.findViewById(R.id.check_terms_of_use)).setChecked(true);
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(terms.isShowing());
        // Accepting stores "termsofuse" = 1.
        assertEquals(1, prefs().getInt("termsofuse", 0));
    }

    @Test
    public void theTermsLinkOpensTheTermsAndTheQuestionComesBackOnReturn() {
        prefs().edit().remove("termsofuse").commit();
        ActivityController<Other_Profile_Activity> controller = start("777005");
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();

        // Tapping the terms text closes the dialog and starts Terms_Of_Use_Activity.
        terms.findViewById(R.id.terrm_of_use_text).performClick();
        assertFalse(terms.isShowing());
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Terms_Of_Use_Activity.class.getName(), started.getComponent().getClassName());

        // Pausing and resuming stands for coming back from the terms screen; the flag is still
        // unset, so a new dialog is shown.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != terms && ShadowDialog.getLatestDialog().isShowing());
    }
}
