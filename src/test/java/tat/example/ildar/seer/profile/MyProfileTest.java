/*
 * Tests My_Profile_Activity against site "city1" of the TestHost server. setUp deletes this
 * device's user record and every stored image whose path contains "/<id>.jpg", so each test starts
 * without a profile or photo. open starts the screen with a "server" extra and waits until both
 * the loader dialog and the progress bar are gone, so the initial load has finished. The tests
 * seed or inspect the site under its monitor, drive the form, then wait for toasts or field values
 * because requests complete asynchronously.
 */
package tat.example.ildar.seer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.identity.UserIdProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private Site site;
    private String me;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        me = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        synchronized (site) {
            site.users.remove(me);
            // The small and large avatar paths both end in "/" + id + ".jpg", so one filter clears
            // both sizes.
            site.images.keySet().removeIf(path -> path.contains("/" + me + ".jpg"));
        }
    }

    /** As the menu and the main screen open it. */
    private static My_Profile_Activity open(int server) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My_Profile_Activity.class).putExtra("server", server);
        My_Profile_Activity activity = Robolectric.buildActivity(My_Profile_Activity.class, intent).setup().get();
        // Both indicators must be off; otherwise the initial load could overwrite fields the test
        // sets next.
        TestHost.await(() -> !activity.loader.progressDialog.isShowing() && activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    private Site.User user() {
        synchronized (site) {
            return site.user(me);
        }
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap compressed losslessly to PNG; only its width and height matter to
        // the tests.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void awaitToast(Activity activity, int text) {
        // Polls until the latest toast equals that resource's text, so an earlier, different toast
        // never satisfies it.
        TestHost.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheStoredProfileWithItsRoundPhoto() {
        synchronized (site) {
            Site.User user = site.user(me);
            user.name = "Ann";
            // uo "1" must show as the male button being checked.
            user.uo = "1";
            user.profile.put("wish", "A quiet road");
            // usim "1" marks a photo as set, which the status text reflects.
            user.usim = "1";
            // The avatar folder is the first three characters of the user id.
            site.putImage("images/users/avatars/small/" + me.substring(0, 3) + "/" + me + ".jpg", png(40, 20));
        }

        My_Profile_Activity activity = open(1);

        assertEquals("Ann", activity.nameInput.getText().toString());
        assertTrue(activity.maleButton.isChecked());
        // textInputs[4] holds the "wish" field.
        assertEquals("A quiet road", activity.textInputs[4].getText().toString());
        assertEquals(activity.getString(R.string.my_profile_photo_set), activity.photoStatusView.getText().toString());
        // The avatar loads asynchronously; a 40x20 source shown 20 wide and 20 high means it was
        // cut to a square of the shorter side.
        TestHost.await(() -> activity.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap().getWidth() == 20);
        assertEquals(20, ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void savingStoresTheEditedFieldsAndShowsThemAgain() {
        My_Profile_Activity activity = open(1);
        // The surrounding spaces here and after "Ufa" are absent from the stored values, so input
        // is trimmed before saving.
        activity.nameInput.setText(" Bob ");
        activity.maleButton.performClick();
        // textInputs[3] is stored as the "location" profile field.
        activity.textInputs[3].setText("Ufa ");

        activity.findViewById(R.id.my_profile_save_button).performClick();

        awaitToast(activity, R.string.my_profile_saved);
        synchronized (site) {
            assertEquals("Bob", user().name);
            // uo "1" is what the male button click was stored as.
            assertEquals("1", user().uo);
            assertEquals("Ufa", user().profile.get("location"));
        }
        // After saving, the form is refilled with the trimmed values.
        TestHost.await(() -> activity.nameInput.getText().toString().equals("Bob")
                && activity.textInputs[3].getText().toString().equals("Ufa"));
    }

    @Test
    public void aBarredUserOrATooLongNameIsNotSavedAndTheStoredNameComesBack() {
        synchronized (site) {
            user().name = "Ann";
        }
        My_Profile_Activity activity = open(1);

        // 41 characters is rejected: the save fails with error_general and the stored name is
        // shown again.
        activity.nameInput.setText("A".repeat(41));
        activity.findViewById(R.id.my_profile_save_button).performClick();
        awaitToast(activity, R.string.error_general);
        TestHost.await(() -> activity.nameInput.getText().toString().equals("Ann"));

        // Clearing the recorded toasts keeps the next await from matching the earlier error toast.
        ShadowToast.reset();
        synchronized (site) {
            // With the user marked blocked on the server, even a short name fails to save.
            user().blocked = true;
        }
        activity.nameInput.setText("Bob");
        activity.findViewById(R.id.my_profile_save_button).performClick();
        awaitToast(activity, R.string.error_general);
        assertEquals("Ann", user().name);
    }

    @Test
    public void resetAfterConfirmationClearsTheProfileAndItsPhoto() {
        synchronized (site) {
            user().name = "Ann";
            user().usim = "1";
        }
        My_Profile_Activity activity = open(1);

        activity.resetButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        activity.resetButton.performClick();
        assertEquals("Ann", user().name);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        awaitToast(activity, R.string.my_profile_reset_done);
        synchronized (site) {
            // A confirmed reset empties the name and sets usim to "0", and the form then shows no
            // name and no photo.
            assertEquals("", user().name);
            assertEquals("0", user().usim);
        }
        TestHost.await(() -> activity.nameInput.getText().toString().isEmpty()
                && activity.photoStatusView.getText().toString().equals(activity.getString(R.string.my_profile_photo_none)));
    }

    @Test
    public void signingInShowsTheAccountAndTellsTheServer() {
        My_Profile_Activity activity = open(1);
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());

        activity.signInButton.performClick();
        // Sign-in starts an activity for a result; a cancelled result leaves the button visible.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());

        activity.signInButton.performClick();
        signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request intent already carries the account extras, so it is passed back as the
        // result data.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);

        assertEquals(View.GONE, activity.signInButton.getVisibility());
        String name = signIn.getStringExtra("googleSignInAccount.displayName");
        // The account is shown as the display name plus "@localhost", and the same address is
        // stored on the server while the name fills the form.
        assertTrue(activity.accountView.getText().toString().contains(name + "@localhost"));
        TestHost.await(() -> activity.nameInput.getText().toString().equals(name));
        assertEquals(name + "@localhost", user().accountEmail);
    }

    @Test
    public void aPickedPhotoBecomesTheProfilePhotoAndAnythingElseIsRefused() {
        // As on a device: bytes that are no image decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        My_Profile_Activity activity = open(1);
        assertEquals(activity.getString(R.string.my_profile_photo_none), activity.photoStatusView.getText().toString());
        Uri text = Uri.parse("content://files/notes.txt");
        Uri photo = Uri.parse("content://files/photo.png");
        shadowOf(activity.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("not a photo".getBytes()));
        // A 1000x500 PNG is the valid pick; the text file is the invalid one.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(1000, 500)));

        activity.findViewById(R.id.my_profile_photo_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The text bytes do not decode, so the pick is refused with image_format_error.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
        // Idling the main looper lets the error toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.image_format_error), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.my_profile_photo_button).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        awaitToast(activity, R.string.my_profile_photo_saved);
        assertEquals("1", user().usim);
        byte[] stored;
        synchronized (site) {
            stored = site.image("images/users/avatars/large/" + me.substring(0, 3) + "/" + me + ".jpg");
        }
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The 1000-pixel-wide pick is stored 800 wide, so it is scaled down before upload.
        assertEquals(800, sent.getWidth());
        assertEquals(activity.getString(R.string.my_profile_photo_set), activity.photoStatusView.getText().toString());
    }

    @Test
    public void withoutAServerEveryRequestEndsInItsError() {
        // With server value 3 the initial load ends in error_data_load and both progress
        // indicators are turned off.
        My_Profile_Activity activity = open(3);

        assertEquals(activity.getString(R.string.error_data_load), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loader.progressDialog.isShowing());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        activity.findViewById(R.id.my_profile_save_button).performClick();
        // Read with no wait, so the failed save has already shown its toast when performClick
        // returns.
        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        synchronized (site) {
            // No user record was created on the site.
            assertNull(site.users.get(me));
        }
    }
}
