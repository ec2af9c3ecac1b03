/*
 * Tests the group settings screen against city1. Each test seeds a group owned by the app's own
 * user id, opens the screen with that group's id, and waits for the loading view to become
 * INVISIBLE, the loaded state. It then saves, removes or picks a picture, and reads the group's
 * fields under the site's lock. Field checks, ownership, permission requests and the
 * requestInProgress guard on closing each get a test.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupChangeTest {

    /**
     * Long enough to pass the description checks that an empty text and "Too short" fail in the
     * checking test.
     */
    private static final String DESCRIPTION = "Where the roads of our town are being repaired this week.";

    private Site site;
    private Site.Group group;

    @Before
    public void setUp() {
        site = DetailScreens.site();
        // Owned by me(), so the screen loads and saves it; the other-user test seeds a second
        // group of its own.
        group = site.seedGroup(DetailScreens.me(), "Road works", DESCRIPTION);
    }

    private Group_Change_Activity open(Site.Group shown) {
        Group_Change_Activity activity = DetailScreens.open(Group_Change_Activity.class, "groupid", String.valueOf(shown.id));
        // INVISIBLE marks the finished load; after a refused save the view goes GONE instead, as
        // the other-user test shows.
        TestHost.await(() -> activity.loadingView.getVisibility() == View.INVISIBLE);
        return activity;
    }

    /**
     * Sets both fields and taps save; the screen's checks and its request all follow from that
     * tap.
     */
    private static void save(Group_Change_Activity activity, String title, String snippet) {
        activity.titleText.setText(title);
        activity.snippetText.setText(snippet);
        activity.findViewById(R.id.group_change_save).performClick();
    }

    @Test
    public void showsTheGroupsSettings() {
        Group_Change_Activity activity = open(group);

        assertEquals("Road works", activity.nameView.getText().toString());
        assertEquals(DESCRIPTION, activity.descriptionView.getText().toString());
        assertEquals("Road works", activity.titleText.getText().toString());
        assertEquals(DESCRIPTION, activity.snippetText.getText().toString());
    }

    @Test
    public void savesANewTitleAndDescription() {
        Group_Change_Activity activity = open(group);

        save(activity, "Road repairs", DESCRIPTION + " And the next.");

        // The screen finishes only after a successful save, so the group's fields can be checked
        // once it does.
        TestHost.await(activity::isFinishing);
        synchronized (site) {
            assertEquals("Road repairs", group.title);
            assertEquals(DESCRIPTION + " And the next.", group.snippet);
        }
    }

    @Test
    public void aNewPictureIsSentWithTheSave() throws Exception {
        // A three-byte temporary file acts as the picked picture; those exact bytes must reach the
        // site.
        File picture = File.createTempFile("bridge", ".jpg");
        Files.write(picture.toPath(), new byte[]{4, 5, 6});
        // Granting both permissions lets the picture tap open the picker directly instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        Group_Change_Activity activity = open(group);

        activity.findViewById(R.id.group_change_picture).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The picker's result is returned to the request the tap started, carrying the file's URI.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        save(activity, "Road works", DESCRIPTION);

        DetailScreens.toastSays(activity, R.string.picture_changed);
        assertTrue(activity.isFinishing());
        // The upload lands as the group's small avatar, named by group id, byte for byte.
        assertArrayEquals(new byte[]{4, 5, 6}, site.image("images/groups/avatars/small/" + group.id + ".jpg"));
    }

    @Test
    public void aSaveAfterAFailedPictureIsSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        Group_Change_Activity activity = open(group);
        activity.findViewById(R.id.group_change_picture).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // No file exists at this path, so reading the picture fails.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such/picture.jpg"))));

        save(activity, "Road repairs", DESCRIPTION);
        // The first save reports group_change_error; the second is made only after
        // requestInProgress is false again.
        DetailScreens.toastSays(activity, R.string.group_change_error);
        TestHost.await(() -> !activity.requestInProgress);
        save(activity, "Road fixes", DESCRIPTION);
        // The new title still reaches the site even though the picture keeps failing.
        TestHost.await(() -> {
            synchronized (site) {
                return "Road fixes".equals(group.title);
            }
        });
        // The picture still can't be read: its second failure is told too.
        TestHost.await(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void withoutPermissionTheGalleryWaitsForIt() {
        Group_Change_Activity activity = open(group);

        activity.findViewById(R.id.group_change_picture).performClick();
        // Without the permission, the tap starts a permission request instead of the gallery.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // A granted result (0) for the images permission makes the screen go on to start the pick
        // intent.
        activity.onRequestPermissionsResult(808, new String[]{"android.permission.READ_MEDIA_IMAGES"}, new int[]{0});
        assertEquals("android.intent.action.PICK", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theOwnerRemovesTheGroup() {
        Group_Change_Activity activity = open(group);

        activity.findViewById(R.id.group_change_remove).performClick();
        // Confirms the removal dialog with its positive button.
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DetailScreens.toastSays(activity, R.string.group_removed);
        TestHost.await(activity::isFinishing);
        synchronized (site) {
            // The group's id is gone from the site's map.
            assertFalse(site.groups.containsKey(group.id));
        }
    }

    @Test
    public void anotherUsersGroupIsNeitherShownNorChanged() {
        // Owned by user 920001, so the screen leaves the title empty and the site refuses any
        // change.
        Site.Group other = site.seedGroup("920001", "Bridges", DESCRIPTION);
        Group_Change_Activity activity = open(other);
        assertEquals("", activity.titleText.getText().toString());

        save(activity, "Mine now", DESCRIPTION);
        DetailScreens.toastSays(activity, R.string.group_change_error);
        // After the refused save the loading view ends up GONE, not INVISIBLE.
        TestHost.await(() -> !activity.requestInProgress && activity.loadingView.getVisibility() == View.GONE);

        activity.findViewById(R.id.group_change_remove).performClick();
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused removal returns the loading view to INVISIBLE; the group is unchanged and
        // the screen stays open.
        TestHost.await(() -> activity.loadingView.getVisibility() == View.INVISIBLE);
        synchronized (site) {
            assertEquals("Bridges", other.title);
            assertTrue(site.groups.containsKey(other.id));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTitleAndDescriptionAreCheckedBeforeSaving() {
        Group_Change_Activity activity = open(group);
        // Four bad inputs, each with its own toast in order: empty title, a 40-character title,
        // empty description, then "Too short".
        save(activity, "", DESCRIPTION);
        DetailScreens.toastSays(activity, R.string.no_title);
        save(activity, "A title that is far too long for a group", DESCRIPTION);
        DetailScreens.toastSays(activity, R.string.big_title);
        save(activity, "Roads", "");
        DetailScreens.toastSays(activity, R.string.need_snippet);
        save(activity, "Roads", "Too short");
        DetailScreens.toastSays(activity, R.string.need_snippet_2);
        // None of the four started a request, and the site keeps the old title.
        assertFalse(activity.requestInProgress);
        synchronized (site) {
            assertEquals("Road works", group.title);
        }
    }

    @Test
    public void theCloseButtonWaitsForAPictureUnderWay() {
        Group_Change_Activity activity = open(group);
        // With the flag set, close does nothing; once it is cleared, close finishes the screen.
        activity.requestInProgress = true;
        activity.findViewById(R.id.group_change_close).performClick();
        assertFalse(activity.isFinishing());

        activity.requestInProgress = false;
        activity.findViewById(R.id.group_change_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
