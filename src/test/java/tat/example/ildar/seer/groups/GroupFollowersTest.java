/*
 * Checks Group_Followers_List_Activity against the city1 site of a fresh TestHost. open starts the
 * screen the way the group header does and waits until the status view hides, which marks the end
 * of loading. Users.become signs in as a user id. GroupSeeds writes groups and messages straight
 * onto the site, and the tests take the site's lock for their own edits.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import server.GroupSeeds;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class GroupFollowersTest {

    private Site site;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
    }

    /** As the group header's followers count starts it (MessageClickListener kind 2). */
    private static Group_Followers_List_Activity open(Site.Group group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_Followers_List_Activity.class)
                .putExtra("server", 1).putExtra("groupid", String.valueOf(group.id));
        Group_Followers_List_Activity activity = Robolectric.buildActivity(Group_Followers_List_Activity.class, intent).setup().get();
        // The status view going invisible is the signal that loading ended; the offline case
        // relies on it too.
        TestHost.await(() -> activity.statusView.getVisibility() == View.INVISIBLE);
        return activity;
    }

    @Test
    public void listsTheFollowersWithTheirMessagesHereAndOpensTheirProfiles() {
        String me = Users.become("b40001");
        Site.Group g = GroupSeeds.group(site, "777400", "Followed", true);
        synchronized (site) {
            site.user("777400").name = "Ivan";
            site.user("777400").uo = "1";
            g.followers.add(me);
        }
        GroupSeeds.message(site, g, "777400", "one");
        GroupSeeds.message(site, g, "777400", "two");
        Group_Followers_List_Activity activity = open(g);

        // Two rows: the seeded owner first, then the signed-in user. The owner's count of 2
        // matches the two messages posted above.
        assertEquals(2, activity.adapter.getCount());
        View owner = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Ivan", ((TextView) owner.findViewById(R.id.group_follower_name)).getText().toString());
        assertEquals("2", ((TextView) owner.findViewById(R.id.group_follower_count)).getText().toString());
        View mine = activity.adapter.getView(1, null, activity.listView);
        // The signed-in user has no name set, so the row falls back to the anonymous label.
        assertEquals(activity.getString(R.string.anonymous), ((TextView) mine.findViewById(R.id.group_follower_name)).getText().toString());

        // Another user's row opens Other_Profile_Activity with that user's id; the user's own row
        // opens My_Profile_Activity instead.
        owner.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Other_Profile_Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals("777400", profile.getStringExtra("user_id"));
        mine.performClick();
        assertEquals(My_Profile_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupWithoutFollowersSaysSo() {
        Users.become("b40002");
        Site.Group g = GroupSeeds.group(site, "777401", "Deserted", true);
        synchronized (site) {
            // Clearing drops every follower, including any the seeding added, so the empty-state
            // message shows.
            g.followers.clear();
        }
        Group_Followers_List_Activity activity = open(g);
        TestHost.await(() -> activity.messageView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_followers), activity.messageView.getText().toString());
        assertEquals(0, activity.adapter.getCount());

        // offline, the load ends without a list
        TestHost.offline();
        assertFalse(open(g).isLoading);
    }
}
