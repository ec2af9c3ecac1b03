/*
 * Robolectric tests of the group media viewer, run against the test host's "city1" site. Each test
 * puts picture bytes on the site, or leaves a path empty, then launches
 * Group_Open_Content_Activity with the same extras the messages list sends. Pictures (mode 1) load
 * one per row of the activity's RecyclerView binding and are saved through the options dialog. A
 * video (mode 2) goes to the activity's ExoPlayer, and closing the screen stops it. setUp must run
 * before picture() so that the site exists.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupOpenContentTest {

    private Site site;

    @Before
    public void setUp() {
        // TestHost.start gives the server, and site("city1") is the data store that picture()
        // fills through putImage.
        site = TestHost.start().site("city1");
    }

    /** As Group_Messages_List_Activity.openMedia starts it. */
    private static Group_Open_Content_Activity open(String content, int mode) {
        // content is a comma-separated list of server paths, and mode is 1 for pictures or 2 for a
        // video, as the tests below use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_Open_Content_Activity.class)
                .putExtra("server", 1).putExtra("content", content).putExtra("mode", mode).putExtra("author_id", "777500")
                .putExtra("date", "today 10:00").putExtra("author_name", "Anna").putExtra("author_photo", 0);
        // setup() runs create, start and resume, so the views, binding and player already exist
        // when the activity is returned.
        return Robolectric.buildActivity(Group_Open_Content_Activity.class, intent).setup().get();
    }

    private byte[] picture(String path) {
        // An 8x8 bitmap is enough to be a decodable image, and its encoded bytes are later
        // compared exactly with the saved file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are PNG even though the path ends in .jpg, and they are served as they are.
        site.putImage(path, png.toByteArray());
        // toByteArray returns a new copy of the same bytes that were stored, so the caller can
        // compare them with a file the app wrote.
        return png.toByteArray();
    }

    @Test
    public void picturesShowEachHidingItsProgressOnceLoadedAndAreSaved() {
        byte[] first = picture("images/groups/messages/large/950_1.jpg");
        picture("images/groups/messages/large/950_2.jpg");
        // Both paths are joined with a comma into the single content extra.
        Group_Open_Content_Activity activity = open("images/groups/messages/large/950_1.jpg,images/groups/messages/large/950_2.jpg", 1);
        assertEquals("Anna", activity.authorView.getText().toString());
        // There is one row per comma-separated path, so two paths give two rows.
        assertEquals(2, activity.binding.getItemCount());
        // The test creates and binds a row by hand, at position 1 (the second picture), instead of
        // relying on RecyclerView layout.
        Group_Open_Content_Activity.PlayerBinding.VideoHolder row = activity.binding.onCreateViewHolder(activity.contentView, 0);
        activity.binding.onBindViewHolder(row, 1);
        // Loading is asynchronous; once the drawable is set, the progress view becomes INVISIBLE
        // rather than GONE.
        TestHost.await(() -> row.progressView.getVisibility() == View.INVISIBLE && row.imageView.getDrawable() != null);

        // The options button opens a list dialog, and item 0 is the save action used here.
        activity.findViewById(R.id.group_content_options).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Saving runs in the background, and the image_saved toast is the only sign that it has
        // finished.
        TestHost.await(() -> activity.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Each file is named after the last segment of its content path, for example 950_1.jpg,
        // inside the app's external Pictures folder.
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(folder, "950_2.jpg").exists());
        try {
            // Only the second picture was bound, yet the first one is also saved with its exact
            // seeded bytes, so saving covers every path in the list.
            assertArrayEquals(first, Files.readAllBytes(new File(folder, "950_1.jpg").toPath()));
        } catch (java.io.IOException e) {
            // Wraps the checked IOException so that the test fails with its cause and needs no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void savingAPictureTheServerNoLongerHoldsSaysItFailed() {
        // Nothing is put at 951_1.jpg, so the site has no file to send back.
        Group_Open_Content_Activity activity = open("images/groups/messages/large/951_1.jpg", 1);
        activity.findViewById(R.id.group_content_options).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // A failed download shows the internet_error toast instead of image_saved.
        TestHost.await(() -> activity.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theVideoPlaysAndClosingStopsIt() {
        Group_Open_Content_Activity activity = open("images/groups/messages/video/952.mp4", 2);
        // In video mode the picture list is hidden with GONE.
        assertEquals(View.GONE, activity.contentView.getVisibility());
        assertTrue(activity.player.getPlayWhenReady());
        // The media URI is built as the loopback host, TestHost.PORT, the site name "city1" and
        // then the content path.
        assertEquals("http://127.0.0.1:" + TestHost.PORT + "/city1/images/groups/messages/video/952.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The progress view checked here is the one inside the video frame, not one inside a
        // picture row.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.group_content_video_frame).findViewById(R.id.group_content_progress).getVisibility());

        // Closing both stops the player, which then reports not playing and STATE_IDLE, and
        // finishes the activity.
        activity.findViewById(R.id.group_content_close).performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertTrue(activity.isFinishing());
    }
}
