/*
 * Tests Group_HashTags_List_Activity over a group owned by the DetailScreens user that starts with
 * one placed hashtag. open chooses the read-only view (control 0) or the owner's editing view
 * (control 1). It waits until the static hashTags list holds the expected count and the loading
 * view hides. Because the list is static, counts are read from the class rather than from the
 * activity. row builds a fresh row view through the adapter whenever a test reads or clicks one.
 * Changes go through dialogs whose positive button sends the request, and tests then check both
 * the list and the site.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupHashTagsTest {

    private Site site;
    private Site.Group group;
    private Site.HashTag placed;

    @Before
    public void setUp() {
        site = DetailScreens.site();
        group = site.seedGroup(DetailScreens.me(), "Road works", "Where the roads of our town are being repaired.");
        // Placed at 55.7, 53.1; the map intent for this row carries these coordinates.
        placed = site.seedHashTag(group, "#bridge", "55.7", "53.1");
    }

    /** control 0 as the group's header opens it; 1 with the group's place as the owner's menu does. */
    private Group_HashTags_List_Activity open(int control, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_HashTags_List_Activity.class).putExtra("server", 1)
                .putExtra("groupid", String.valueOf(group.id)).putExtra("control", control).putExtra("lat", "55.1").putExtra("lon", "53.2");
        Group_HashTags_List_Activity activity = Robolectric.buildActivity(Group_HashTags_List_Activity.class, intent).setup().get();
        // Waiting on the count and on the loading view together keeps a test from reading rows
        // before loading ends.
        TestHost.await(() -> Group_HashTags_List_Activity.hashTags.size() == rows && activity.loadingView.getVisibility() == View.INVISIBLE);
        return activity;
    }

    /**
     * getView with no view to reuse inflates a new row for the position on every call.
     */
    private static View row(Group_HashTags_List_Activity activity, int position, int id) {
        return activity.adapter.getView(position, null, activity.listView).findViewById(id);
    }

    private static String name(Group_HashTags_List_Activity activity, int position) {
        return ((TextView) row(activity, position, R.id.hashtag_text)).getText().toString();
    }

    @Test
    public void listsTheGroupsHashTagsAndOpensOneOnTheMap() {
        Group_HashTags_List_Activity activity = open(0, 1);
        assertEquals("#bridge", name(activity, 0));
        // In read-only mode the add button and each row's edit button are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.hashtags_add).getVisibility());
        assertEquals(View.GONE, row(activity, 0, R.id.hashtag_edit).getVisibility());

        row(activity, 0, R.id.hashtag_text).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_HashTag_Map_Activity.class.getName(), map.getComponent().getClassName());
        assertEquals(String.valueOf(placed.id), map.getStringExtra("hashtagid"));
        assertEquals("55.7", map.getStringExtra("lat"));
        // Tapping the name opens the map at the hashtag's own place, not editable.
        assertEquals("0", map.getStringExtra("editable"));
    }

    @Test
    public void theOwnerPlacesAnUnplacedHashTagFromTheGroupsPlace() {
        // Coordinates 0, 0 mark the hashtag unplaced, which sets hasUnplacedHashTag.
        Site.HashTag unplaced = site.seedHashTag(group, "#tunnel", "0", "0");
        Group_HashTags_List_Activity activity = open(1, 2);
        assertTrue(activity.hasUnplacedHashTag);

        // For the unplaced row the map opens at the group's place from the intent, 55.1, with
        // placing and editable both "1".
        row(activity, 1, R.id.hashtag_text).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(unplaced.id), map.getStringExtra("hashtagid"));
        assertEquals("55.1", map.getStringExtra("lat"));
        assertEquals("1", map.getStringExtra("placing"));
        assertEquals("1", map.getStringExtra("editable"));
    }

    @Test
    public void theOwnerAddsAHashTag() {
        Group_HashTags_List_Activity activity = open(1, 1);

        activity.findViewById(R.id.hashtags_add).performClick();
        // The name is trimmed, inner runs of spaces become one underscore and '#' is prefixed, so
        // "  road   works " is saved as "#road_works".
        activity.nameInput.setText("  road   works ");
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestHost.await(() -> Group_HashTags_List_Activity.hashTags.size() == 2);
        assertEquals("#road_works", name(activity, 1));
        synchronized (site) {
            // The new hashtag is expected under the highest key of the site's sorted map.
            assertEquals("#road_works", site.hashTags.lastEntry().getValue().name);
        }
    }

    @Test
    public void aBlankNameAddsNothing() {
        Group_HashTags_List_Activity activity = open(1, 1);
        int before;
        synchronized (site) {
            before = site.hashTags.size();
        }

        activity.findViewById(R.id.hashtags_add).performClick();
        // A name of spaces only is dropped before any request, so neither the site nor the list
        // changes.
        activity.nameInput.setText("   ");
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        synchronized (site) {
            assertEquals(before, site.hashTags.size());
        }
        assertEquals(1, Group_HashTags_List_Activity.hashTags.size());
    }

    @Test
    public void theOwnerRenamesAHashTag() {
        Group_HashTags_List_Activity activity = open(1, 1);

        row(activity, 0, R.id.hashtag_edit).performClick();
        ((EditText) DetailScreens.dialog().findViewById(R.id.et_hashtag)).setText("#bridges");
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The rename reaches the row asynchronously, so the test polls the row's text.
        TestHost.await(() -> name(activity, 0).equals("#bridges"));
        synchronized (site) {
            assertEquals("#bridges", placed.name);
        }
    }

    @Test
    public void theOwnerDeletesAHashTag() {
        Group_HashTags_List_Activity activity = open(1, 1);

        row(activity, 0, R.id.hashtag_delete).performClick();
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deleting removes the row from the static list and the hashtag from the site.
        TestHost.await(() -> Group_HashTags_List_Activity.hashTags.isEmpty());
        synchronized (site) {
            assertFalse(site.hashTags.containsKey(placed.id));
        }
    }

    @Test
    public void refreshGathersTheHashTagsOfTheGroupsMessages() {
        // The seeded message names #bridge, already listed, and #detour, which is new. Refreshing
        // adds only #detour, making two rows.
        site.seedGroupMessage(group, "930001", "Closed again #bridge #detour");
        Group_HashTags_List_Activity activity = open(1, 1);

        activity.findViewById(R.id.hashtags_refresh).performClick();
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DetailScreens.toastSays(activity, R.string.downloading_list);
        TestHost.await(() -> Group_HashTags_List_Activity.hashTags.size() == 2);
        assertEquals("#detour", name(activity, 1));
    }

    @Test
    public void changesToAnotherUsersGroupAreRefused() {
        // This group belongs to another user, so the site refuses the signed-in user's changes
        // even in control 1.
        Site.Group other = site.seedGroup("930002", "Bridges", "Where the bridges of our town are being repaired.");
        site.seedHashTag(other, "#river", "0", "0");
        // Reassigning group makes open load the other user's group.
        group = other;
        Group_HashTags_List_Activity activity = open(1, 1);

        row(activity, 0, R.id.hashtag_delete).performClick();
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetailScreens.toastSays(activity, R.string.hashtags_update_error);
        // The refused delete leaves the row in place.
        assertEquals(1, Group_HashTags_List_Activity.hashTags.size());

        activity.findViewById(R.id.hashtags_refresh).performClick();
        DetailScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refused refresh reports a load error rather than an update error.
        DetailScreens.toastSays(activity, R.string.hashtags_load_error);
    }
}
