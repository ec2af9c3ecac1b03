/*
 * Runs the feed screen of group posts against the city1 site of the local test host. Each test
 * seeds groups and messages through the site's PHP paths, opens the screen the way the cities list
 * does, and waits for its loading flag to drop before checking rows or the static posts list. The
 * reserve server is always the other of servers 1 and 2 (3 - server). The @After step destroys
 * every screen opened through Seeds, which empties the shared static lists before the next test.
 */
package tat.example.ildar.seer.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.cities.Seeds;

@RunWith(RobolectricTestRunner.class)
public class FeedPostsTest {

    /**
     * The city1 site; the post helper reads its next id and edits its group messages directly.
     */
    private Site site;

    @After
    public void tearDown() {
        // Pauses, stops and destroys each screen opened through Seeds.open, so the static posts
        // list starts empty in the next test.
        Seeds.close();
    }

    @Before
    public void setUp() {
        // Every seed below goes to this site, through its PHP paths or its objects.
        site = TestHost.start().site("city1");
    }

    /** A published message of a new group of title; its id. */
    private int post(String title, String text) throws Exception {
        // Each new group belongs to user 777401; the reply is a JSON array whose first object
        // holds the new group's id under mes_id.
        String group = new JSONArray(Seeds.post("groups/control/create_group.php", "user_id", "777401", "text_title", title))
                .getJSONObject(0).getString("mes_id");
        // The id is read before creating, because create_message.php is handed it as message_id
        // and its reply is not used.
        int id = site.nextId("group_message");
        Seeds.post("groups/messages/create_message.php", "user_id", "777401", "message_id", String.valueOf(id), "text_message", text);
        // The message is created with no group, so its groupId is set here, under the site's lock
        // like every other direct change to site state in these tests.
        synchronized (site) {
            site.groupMessages.get(id).groupId = group;
        }
        return id;
    }

    /** As the cities list opens it; the first page awaited. */
    private static Feed_Posts_List_Activity open(int server) {
        // The reserve is 3 - server, so open(1) gets reserve 2 and open(2) gets reserve 1; lat and
        // lon go as strings.
        Feed_Posts_List_Activity activity = Seeds.open(Feed_Posts_List_Activity.class, "server", server, "rezervserver", 3 - server, "lat", "55.0", "lon", "53.0");
        // Once isLoading is false the first page has arrived, so the checks that follow don't race
        // the reply.
        TestHost.await(() -> !activity.isLoading);
        return activity;
    }

    @Test
    public void showsTheCitysGroupPostsNewestFirst() throws Exception {
        post("Cyclists", "older ride");
        post("Runners", "newer run");
        // Two groups with one message each; the one posted second must come first.
        Feed_Posts_List_Activity activity = open(1);

        // A null convertView makes the adapter build a fresh row for position 0.
        View top = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Runners", ((TextView) top.findViewById(R.id.feed_post_group_view)).getText().toString());
        assertEquals("newer run", ((TextView) top.findViewById(R.id.feed_post_text_view)).getText().toString());
        // The static list keeps display order, so index 1 holds the older post.
        assertEquals("older ride", Feed_Posts_List_Activity.posts.get(1).text);
    }

    @Test
    public void theLastRowInViewBringsTheNextPage() throws Exception {
        // With 25 posts and 20 to a page (asserted below), page one runs p24 down to p5, and p4
        // down to p0 remain.
        for (int i = 0; i < 25; i++) {
            post("Page", "p" + i);
        }
        Feed_Posts_List_Activity activity = open(1);
        assertEquals(20, Feed_Posts_List_Activity.posts.size());

        // Row 19 is the last loaded row; bringing it into view requests the next page.
        activity.listView.setSelection(19);
        TestHost.await(() -> Feed_Posts_List_Activity.posts.size() > 20 && !activity.isLoading);
        // Page one ended at p5, so index 20, the first row of page two, is p4.
        assertEquals("p4", Feed_Posts_List_Activity.posts.get(20).text);
    }

    @Test
    public void aFailedPageIsAskedOfTheReserveServer() throws Exception {
        // 21 posts leave exactly one for a second page, so a second request is needed.
        for (int i = 0; i < 21; i++) {
            post("Reserve", "r" + i);
        }
        Feed_Posts_List_Activity activity = open(1);
        // The base URL is moved off the host so that the next page request fails.
        activity.baseUrl = "http://127.0.0.1:9/";
        activity.listView.setSelection(19);

        // After the failure the screen switches to server 2, sets baseUrl to that server's URL,
        // and makes server 1 its reserve.
        TestHost.await(() -> activity.server == 2 && !activity.isLoading);
        assertEquals(activity.getString(R.string.novotroitsk_url), activity.baseUrl);
        assertEquals(1, activity.reserveServer);
    }

    @Test
    public void anEmptyFeedSaysSo() {
        // Nothing is seeded for server 2, so its first page is empty.
        Feed_Posts_List_Activity activity = open(2);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // With hasMorePosts false, scrolling asks for no further page.
        assertFalse(activity.hasMorePosts);
    }

    @Test
    public void sharingAPostCountsTheRepostAndSendsItsTextWithALink() throws Exception {
        int id = post("Share", "worth sharing");
        Feed_Posts_List_Activity activity = open(1);
        activity.adapter.getView(0, null, activity.listView).findViewById(R.id.feed_post_share_view).performClick();

        // The test waits for both the started chooser and the site's repost count of 1, since the
        // two can arrive in either order.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null && site.groupMessages.get(id).reposts == 1);
        // The started activity is a chooser; the share intent itself travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the post text, a space, a newline, then a link on the host under /l/.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("worth sharing \nhttp://127.0.0.1:" + TestHost.PORT + "/l/"));
    }
}
