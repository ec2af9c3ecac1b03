/*
 * Drives Group_Create_Activity under Robolectric against the in-process Site that DetailScreens
 * supplies, and checks both how the screen reacts and which group records end up on the site. Each
 * test opens the screen with fixed coordinates and then submits through fill. fill sets the form
 * and clicks the create button, so one call is one submit attempt. Creation and unfollowing finish
 * asynchronously, so tests poll with TestHost.await before reading the site. Every read of site
 * state holds the site's monitor.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    /**
     * Long enough to pass the description check, unlike the "Too short" text used to trip it.
     */
    private static final String DESCRIPTION = "Where the roads of our town are being repaired this week.";

    private Site site;

    @Before
    public void setUp() {
        site = DetailScreens.site();
    }

    /**
     * Every test starts the screen with latitude 55.1 and longitude 53.2 as string extras.
     */
    private static Group_Create_Activity open() {
        return DetailScreens.open(Group_Create_Activity.class, "lat", "55.1", "lon", "53.2");
    }

    /**
     * The create click comes last, so every field is set before the form is read. Calling it again
     * on the same activity makes a fresh attempt.
     */
    private static void fill(Group_Create_Activity activity, String title, String description, boolean terms) {
        activity.titleInput.setText(title);
        activity.descriptionInput.setText(description);
        activity.termsCheckBox.setChecked(terms);
        activity.findViewById(R.id.group_create_button).performClick();
    }

    /**
     * Returns the first site group whose title matches, or null when none does; the validation
     * test relies on that null to prove nothing was sent.
     */
    private Site.Group created(String title) {
        synchronized (site) {
            return site.groups.values().stream().filter(g -> g.title.equals(title)).findFirst().orElse(null);
        }
    }

    @Test
    public void aSignedInUserCreatesAGroup() {
        DetailScreens.signIn();
        Group_Create_Activity activity = open();
        // Ticking the open wall box should reach the server as openWall "1".
        activity.openWallCheckBox.setChecked(true);

        fill(activity, "New road works", DESCRIPTION, true);

        DetailScreens.toastSays(activity, R.string.groups_show_success);
        assertTrue(activity.isFinishing());
        Site.Group group = created("New road works");
        assertEquals(DetailScreens.me(), group.ownerId);
        assertEquals(DESCRIPTION, group.snippet);
        assertEquals("1", group.openWall);
    }

    @Test
    public void theCreatorFollowsTheNewGroupAndTheFirstTapUnfollows() {
        DetailScreens.signIn();
        Group_Create_Activity activity = open();
        fill(activity, "Our bridges", DESCRIPTION, true);
        // Waiting for the screen to finish ensures the group exists on the site before created
        // looks it up.
        TestHost.await(activity::isFinishing);
        Site.Group group = created("Our bridges");

        Group_Messages_List_Activity page = DetailScreens.open(Group_Messages_List_Activity.class, "groupid", String.valueOf(group.id));
        // The creator counts as a follower right away, so the first toggle unfollows.
        assertTrue(page.following);
        page.toggleFollow();
        // Unfollowing completes asynchronously, so the check polls the site's followers under its
        // lock.
        TestHost.await(() -> {
            synchronized (site) {
                return !group.followers.contains(DetailScreens.me());
            }
        });
    }

    /** The user picks a picture (bytes 1, 2, 3) from the gallery, its name ending in suffix (".PNG" as a camera may write it). */
    private static void pick(Group_Create_Activity activity, String suffix) throws Exception {
        File picture = File.createTempFile("road", suffix);
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(TestHost.Gallery.class, "gallery");
        activity.addPhotoView.performClick();
        // The add-photo click starts a picker. Its request is answered with RESULT_OK and the
        // gallery Uri, as the system picker would answer it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + picture.getPath())));
    }

    @Test
    public void thePickedPictureBecomesTheGroupsAvatar() throws Exception {
        DetailScreens.signIn();
        Group_Create_Activity activity = open();
        pick(activity, ".png");
        // The remove button turning visible marks the picture as taken in.
        TestHost.await(() -> activity.removePhotoView.getVisibility() == View.VISIBLE);

        fill(activity, "New bridges", DESCRIPTION, true);

        TestHost.await(activity::isFinishing);
        Site.Group group = created("New bridges");
        // The avatar is stored under the group's id as .jpg with the picked bytes unchanged,
        // though the file was picked as .png.
        assertArrayEquals(new byte[]{1, 2, 3}, site.image("images/groups/avatars/large/" + group.id + ".jpg"));
    }

    @Test
    public void theClearButtonDropsThePickedPicture() throws Exception {
        // No sign-in here: picking and clearing a photo works without an account.
        Group_Create_Activity activity = open();
        pick(activity, ".PNG");
        assertTrue(activity.hasPhoto);

        activity.removePhotoView.performClick();

        assertFalse(activity.hasPhoto);
        assertEquals("", activity.photoPath);
        assertEquals(View.VISIBLE, activity.addPhotoView.getVisibility());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        // The user is not signed in, so once every local check passes, the last attempt stops at
        // group_not_verified instead of sending.
        Group_Create_Activity activity = open();
        // Each attempt breaks one rule in turn: an empty title, a 40-character title that is too
        // long, a short description, then unticked terms.
        fill(activity, "", DESCRIPTION, true);
        DetailScreens.toastSays(activity, R.string.group_title_empty);
        fill(activity, "A title that is far too long for a group", DESCRIPTION, true);
        DetailScreens.toastSays(activity, R.string.group_title_too_long);
        fill(activity, "Roads", "Too short", true);
        DetailScreens.toastSays(activity, R.string.group_description_too_short);
        fill(activity, "Roads", DESCRIPTION, false);
        DetailScreens.toastSays(activity, R.string.group_terms_not_accepted);
        fill(activity, "Roads", DESCRIPTION, true);
        DetailScreens.toastSays(activity, R.string.group_not_verified);
        // No request ever started, and no group titled Roads reached the site.
        assertFalse(activity.sending);
        assertEquals(null, created("Roads"));
    }

    @Test
    public void aRefusedGroupLeavesTheFormToBeSentAgain() {
        DetailScreens.signIn();
        Group_Create_Activity activity = open();

        // The app takes a title of spaces; the server does not.
        fill(activity, "   ", DESCRIPTION, true);

        DetailScreens.toastSays(activity, R.string.group_create_error);
        // After the refusal the sending flag and the progress view reset, so the form can be
        // submitted again.
        TestHost.await(() -> !activity.sending && activity.progressView.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void theCloseButtonWaitsForAGroupUnderWay() {
        Group_Create_Activity activity = open();
        // Setting sending by hand mimics a request in flight. The close button is ignored until
        // the flag is false again.
        activity.sending = true;
        activity.findViewById(R.id.group_create_close).performClick();
        assertFalse(activity.isFinishing());

        activity.sending = false;
        activity.findViewById(R.id.group_create_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTermsLinkOpensTheTerms() {
        Group_Create_Activity activity = open();

        activity.findViewById(R.id.group_create_terms_link).performClick();

        assertEquals(Terms_Of_Use_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
