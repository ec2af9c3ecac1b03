/*
 * Tests Open_Image_Activity against the replacement server: opening it from a profile's avatar,
 * saving the shown picture into the images collection, and refusing to save when nothing was
 * loaded. Each test stores a blank PNG of known size in site city1, opens the activity, and waits
 * with TestHost.await until the image view holds a bitmap; checking the width shows which stored
 * file came through.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import server.Site;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class OpenImageTest {

    private Site site;
    private String base;

    @Before
    public void setUp() {
        ReplacementServer server = TestHost.start();
        site = server.site("city1");
        base = server.baseUrl("city1");
        // The terms-of-use setting is written as 1 in "mysettings" before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putInt("termsofuse", 1).commit();
    }

    /**
     * Only the size matters: the PNG is blank, and tests recognise the image later by its width,
     * even though the path ends in .jpg.
     */
    private void store(String path, int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        site.putImage(path, png.toByteArray());
    }

    private static Open_Image_Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Open_Image_Activity.class).putExtra("image_url", url);
        // setup() drives the activity through create, start and resume, so the load of image_url
        // has already begun when this returns.
        return Robolectric.buildActivity(Open_Image_Activity.class, intent).setup().get();
    }

    private static void saveFromOptions(Open_Image_Activity activity) {
        activity.optionsButton.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is checked to be the save entry before it is clicked, so a reordered menu fails
        // here rather than running another option.
        assertEquals(activity.getString(R.string.image_save), options.getListView().getAdapter().getItem(0).toString());
        shadowOf(options.getListView()).performItemClick(0);
    }

    @Test
    public void anAvatarTapOpensTheLargeImageAndCloseGoesBack() {
        // Stored where the profile of user 777010 is expected to look for its large avatar; the
        // width 30 checked below ties the shown image to this file.
        store("images/users/avatars/large/777/777010.jpg", 30, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Other_Profile_Activity.class)
                .putExtra("server", 1).putExtra("user_id", "777010");
        Other_Profile_Activity profile = Robolectric.buildActivity(Other_Profile_Activity.class, intent).setup().get();

        profile.avatarView.performClick();
        // The profile only issues an intent, so building the viewer from that intent tests the
        // extras the profile actually sets.
        Intent started = shadowOf(profile).getNextStartedActivity();
        Open_Image_Activity activity = Robolectric.buildActivity(Open_Image_Activity.class, started).setup().get();

        TestHost.await(() -> activity.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingPutsTheShownImageInThePictures() {
        store("images/messages/large/990.jpg", 24, 12);
        Open_Image_Activity activity = open(base + "images/messages/large/990.jpg");
        TestHost.await(() -> activity.imageView.getDrawable() instanceof BitmapDrawable);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The bytes written for the inserted picture whose uri ends in /1 land in saved, where
        // they are decoded and measured below.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        saveFromOptions(activity);

        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(24, picture.getWidth());
    }

    @Test
    public void anImageThatIsNotShownIsNotSaved() {
        // Image 991 was never stored, so the view never gets a bitmap and there is nothing to
        // save.
        Open_Image_Activity activity = open(base + "images/messages/large/991.jpg");

        saveFromOptions(activity);

        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        // No insert statements means no empty entry was added to the images collection.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }
}
