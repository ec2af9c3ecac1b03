/*
 * Robolectric tests of the followed-groups list. Each test acts as a separate user through
 * Users.become and seeds groups, followers and messages on the "city1" site with GroupSeeds. It
 * then launches Groups_List_Activity with the extras the cities list sends. Every check waits
 * until the adapter count matches and the loading flag has cleared. The tests cover row text and
 * the intent a row click starts, paging beyond PAGE, the empty-list toast, the refresh after
 * coming back from a group (both online and offline), and the limit on creating groups. groupList
 * is static on the activity, so the assertions read it directly.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.GroupSeeds;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupsListTest {

    private Site site;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
    }

    /** As Cities_List_Activity starts it (GroupListClickListener kind 1). */
    private static ActivityController<Groups_List_Activity> open() {
        // server and rezervserver are ints, and lat and lon are strings; the row click below shows
        // lat being passed on to the messages screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Groups_List_Activity.class)
                .putExtra("server", 1).putExtra("rezervserver", 2).putExtra("lat", "55.1").putExtra("lon", "53.2");
        return Robolectric.buildActivity(Groups_List_Activity.class, intent).setup();
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row, or the cast throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFollowedGroupsWithUnreadMessagesAndFollowersAndOpensOne() {
        String me = Users.become("b10001");
        // me owns Drivers, so it is listed even though no follower entry is added for it.
        Site.Group mine = GroupSeeds.group(site, me, "Drivers", true);
        Site.Group joined = GroupSeeds.group(site, "777100", "Patrols", true);
        // This group belongs to another user and me does not follow it; an adapter count of
        // exactly 2 proves it is left out.
        GroupSeeds.group(site, "777100", "Not joined", true);
        // Direct edits to the site's collections are made while holding the site's lock, as every
        // such edit in these tests is.
        synchronized (site) {
            joined.followers.add(me);
        }
        GroupSeeds.message(site, joined, "777100", "one");
        GroupSeeds.message(site, joined, "777100", "two");

        Groups_List_Activity activity = open().get();
        // Both conditions are needed, because the count can reach 2 before the loading flag has
        // cleared.
        TestHost.await(() -> activity.adapter.getCount() == 2 && !activity.loading);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        View first = activity.adapter.getView(0, null, activity.listView);
        View second = activity.adapter.getView(1, null, activity.listView);
        assertEquals("Drivers", text(first, R.id.groups_item_title));
        // Drivers has no messages, and its unread field is blank rather than "0".
        assertEquals("", text(first, R.id.groups_item_unread));
        assertEquals("Patrols", text(second, R.id.groups_item_title));
        // The two messages seeded on Patrols give an unread count of 2.
        assertEquals("2", text(second, R.id.groups_item_unread));
        assertEquals("2", text(second, R.id.groups_item_members));

        // The click goes to the row view that getView returned, so any click handling has to be
        // attached there.
        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_Messages_List_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(joined.id), next.getStringExtra("groupid"));
        assertEquals(1, next.getIntExtra("server", 0));
        assertEquals("55.1", next.getStringExtra("lat"));
        // The static groupList still holds Drivers, seeded first, at index 0 after the second row
        // was opened.
        assertEquals(String.valueOf(mine.id), Groups_List_Activity.groupList.get(0).id);
    }

    @Test
    public void pagesAfterTheFirstLoadInTurn() {
        String me = Users.become("b10002");
        // PAGE + 3 groups are seeded, so loading them all takes more than one page.
        for (int i = 0; i < Groups_List_Activity.PAGE + 3; i++) {
            GroupSeeds.group(site, me, "Group " + i, true);
        }
        Groups_List_Activity activity = open().get();
        // All PAGE + 3 rows arrive without any scrolling, because the later pages load one after
        // another.
        TestHost.await(() -> activity.adapter.getCount() == Groups_List_Activity.PAGE + 3 && !activity.loading);
        // Index 22 holds "Group 22", so the rows keep the seeding order across page boundaries;
        // this also requires PAGE + 3 to be larger than 22.
        assertEquals("Group 22", Groups_List_Activity.groupList.get(22).title);
        // The load-more footer is hidden once the last page is in.
        assertEquals(View.INVISIBLE, activity.loadMoreView.getVisibility());
    }

    @Test
    public void noGroupsSaysSo() {
        Users.become("b10003");
        Groups_List_Activity activity = open().get();
        // With no rows to count, the progress bar becoming INVISIBLE is the sign that loading has
        // ended.
        TestHost.await(() -> activity.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(activity.getString(R.string.toast_no_groups_joined), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void backFromAGroupTheListShowsWhatChangedMeanwhile() {
        String me = Users.become("b10004");
        Site.Group left = GroupSeeds.group(site, "777101", "Left", true);
        Site.Group kept = GroupSeeds.group(site, "777101", "Kept", true);
        synchronized (site) {
            left.followers.add(me);
            kept.followers.add(me);
        }
        ActivityController<Groups_List_Activity> controller = open();
        Groups_List_Activity activity = controller.get();
        TestHost.await(() -> activity.adapter.getCount() == 2 && !activity.loading);

        // Opening a group and then pause().stop() act as leaving the list for that group.
        activity.adapter.getView(1, null, activity.listView).performClick();
        controller.pause().stop();
        // While the list is stopped, me stops following Left and Kept receives a message;
        // restart().resume() should then reload the list.
        synchronized (site) {
            left.followers.remove(me);
        }
        GroupSeeds.message(site, kept, "777101", "news");
        controller.restart().resume();

        // After the refresh only Kept remains, and the one new message gives it an unread count of
        // 1.
        TestHost.await(() -> activity.adapter.getCount() == 1 && !activity.loading);
        assertEquals("Kept", Groups_List_Activity.groupList.get(0).title);
        assertEquals(1, Groups_List_Activity.groupList.get(0).unreadCount);

        // back while offline: the refresh ends all the same
        activity.adapter.getView(0, null, activity.listView).performClick();
        controller.pause().stop();
        // TestHost.offline cuts off the server before the resume, so the reload fails; the test
        // only checks that the progress bar still gets hidden.
        TestHost.offline();
        controller.restart().resume();
        TestHost.await(() -> activity.progressBar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aGroupIsCreatedOnlyWhileTheUserOwnsFewerThanAllowed() {
        String me = Users.become("b10005");
        Groups_List_Activity activity = open().get();
        // The click waits until the activity's requestState is 1.
        TestHost.await(() -> activity.requestState == 1);
        activity.findViewById(R.id.groups_list_create_button).performClick();
        assertEquals(Group_Create_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With 0 owned groups, create opens Group_Create_Activity; with 3 owned it is refused, so
        // the allowed count is 3 or fewer.
        for (int i = 0; i < 3; i++) {
            GroupSeeds.group(site, me, "Owned " + i, true);
        }
        // A second activity is opened so that it loads the owned groups just seeded.
        Groups_List_Activity full = open().get();
        TestHost.await(() -> full.adapter.getCount() == 3);
        full.findViewById(R.id.groups_list_create_button).performClick();
        // When creation is refused, no activity is started and the groups_list_create_limit toast
        // is shown instead.
        assertNull(shadowOf(full).getNextStartedActivity());
        assertEquals(full.getString(R.string.groups_list_create_limit), ShadowToast.getTextOfLatestToast());
    }
}
