/*
 * Tests the screen that writes a new message at a place, with or without a photo, against the test
 * host. setUp registers the test host's Gallery content provider under the gallery authority. pick
 * can then answer the photo picker with a content URI built from a real file's path, which the
 * screen reads as the chosen image. Messages are written through send, which fills the input and
 * presses send, and the results are checked on the site's cityMessages.
 */
package tat.example.ildar.seer.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class CityCreateMessageTest {

    private Site site;

    @After
    public void tearDown() {
        Seeds.close();
    }

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        Robolectric.setupContentProvider(TestHost.Gallery.class, "gallery");
    }

    /** As the board opens it. */
    private static City_Create_Message_Activity open() {
        // Extras: server 1, position 41.0/50.0, an empty userName and vipstatus "0". The stored
        // message's latitude is checked against the 41.0.
        return Seeds.open(City_Create_Message_Activity.class, "server", 1, "lat", "41.0", "lon", "50.0", "userName", "", "vipstatus", "0");
    }

    private static void send(City_Create_Message_Activity activity, String text) {
        activity.messageInput.setText(text);
        activity.findViewById(R.id.city_create_send_button).performClick();
    }

    /** The photo button, with reading allowed, and the gallery answering with the file. */
    private static void pick(City_Create_Message_Activity activity, File file) {
        // Granting the read permission first makes the button open the picker at once. Without the
        // grant it asks for the permission instead, as onlyImagesArePickedAndReadingIsAskedFor
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        activity.findViewById(R.id.city_create_photo_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + file.getPath())));
    }

    @Test
    public void aTextMessageIsStoredAtThePlace() {
        City_Create_Message_Activity activity = open();
        send(activity, "hello town");

        TestHost.await(() -> activity.getString(R.string.message_created).equals(ShadowToast.getTextOfLatestToast()));
        Site.CityMessage message = site.cityMessages.lastEntry().getValue();
        assertEquals("hello town", message.text);
        assertEquals(41.0, message.lat, 0);
        assertEquals(Seeds.me(), message.uid);
        // A successful send clears the input and resets isSending, so the screen is ready for
        // another message.
        assertEquals("", activity.messageInput.getText().toString());
        assertFalse(activity.isSending);
    }

    /** In the start command's graphics mode, where the picked file is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageWithAPhotoSendsThePhotoAndItsThumbnailThenCloses() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 800x600 JPEG at quality 90 is written to a real file, which needs native graphics
            // both to encode here and to decode in the screen.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        City_Create_Message_Activity activity = open();
        pick(activity, file);
        assertEquals(View.VISIBLE, activity.photoView.getVisibility());
        send(activity, "look");

        // Unlike a text message, a message with a photo closes the screen once sent.
        TestHost.await(activity::isFinishing);
        Site.CityMessage message = site.cityMessages.lastEntry().getValue();
        // the screen closes without waiting for the status request's reply
        TestHost.await(() -> {
            synchronized (site) {
                return message.imageStatus == 1;
            }
        });
        // The large image must arrive byte for byte the same length as the picked file. The small
        // one only has to exist.
        assertEquals(file.length(), site.image("images/messages/large/" + message.id + ".jpg").length);
        assertNotNull(site.image("images/messages/small/" + message.id + ".jpg"));
    }

    @Test
    public void onlyImagesArePickedAndReadingIsAskedFor() throws Exception {
        City_Create_Message_Activity activity = open();
        activity.findViewById(R.id.city_create_photo_button).performClick();
        // Without the permission granted, the click asks for it with the screen's request code
        // instead of opening the picker.
        assertEquals(808, shadowOf(activity).getLastRequestedPermission().requestCode);

        pick(activity, File.createTempFile("notes", ".txt"));
        assertEquals(activity.getString(R.string.image_format_error), ShadowToast.getTextOfLatestToast());
        // A text file is refused with the format toast and does not switch the screen to direct
        // photo mode.
        assertFalse(activity.isDirect);

        // a gallery that gives no file path: the pick is refused the same way
        ShadowToast.reset();
        activity.findViewById(R.id.city_create_photo_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(activity.getString(R.string.image_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyMessageIsRefusedAndAFailedSendMayBeRetried() {
        City_Create_Message_Activity activity = open();
        int before = site.cityMessages.size();
        send(activity, "");
        // An empty message is stopped at the input with an error and never starts a send.
        assertEquals(activity.getString(R.string.message_empty_error), activity.messageInput.getError().toString());
        assertFalse(activity.isSending);

        // From here the send fails, and the fatal toast must come with isSending cleared again so
        // the user can retry. No message is stored.
        activity.baseUrl = "http://127.0.0.1:9/";
        send(activity, "lost");
        TestHost.await(() -> !activity.isSending);
        assertEquals(activity.getString(R.string.error_fatal), ShadowToast.getTextOfLatestToast());
        assertEquals(before, site.cityMessages.size());
    }

    @Test
    public void closeEndsTheScreen() {
        City_Create_Message_Activity activity = open();
        activity.findViewById(R.id.city_create_close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
