/*
 * Tests the comment board of one city message: the message itself, its comments, and writing,
 * liking, reporting and sharing. Messages are seeded through Seeds.message and comments through
 * the host's create endpoint. The screen is then opened with the extras its caller uses, and open
 * waits for the first load before a test checks anything. Writing needs sign-in and accepted
 * rules, which tests arrange through Seeds.signIn and Seeds.acceptTerms. The loaded comments live
 * in the static City_Comments_List_Activity.comments list.
 */
package tat.example.ildar.seer.cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

@RunWith(RobolectricTestRunner.class)
public class CityCommentsTest {

    private Site site;

    @After
    public void tearDown() {
        Seeds.close();
    }

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
    }

    /**
     * Posts straight to the host and reads the new comment's id from the com_id string of the
     * first object in the JSON array it answers with. A reply that is not such an array throws,
     * failing the test.
     */
    private static int comment(int message, String user, String text) throws Exception {
        return Integer.parseInt(new org.json.JSONArray(Seeds.post("cities/comments/create_comment.php", "user_id", user,
                "message_id", String.valueOf(message), "text_comment", text)).getJSONObject(0).getString("com_id"));
    }

    /** As the board opens it (CommentsActionClickListener); the message and its first comments awaited. */
    private static City_Comments_List_Activity open(int message) {
        // Extras: server 1, the message id as a string, vipstatus "0". The message id is the only
        // one that changes between tests.
        City_Comments_List_Activity activity = Seeds.open(City_Comments_List_Activity.class, "server", 1, "messageid", String.valueOf(message), "vipstatus", "0");
        // Both conditions are needed: isLoading alone can clear before the progress bar is hidden,
        // and the tests read the list right after.
        TestHost.await(() -> !activity.isLoading && activity.progressBar.getVisibility() == View.INVISIBLE);
        return activity;
    }

    /**
     * Builds a fresh row with no view to recycle. Clicks on it go through the listeners the
     * adapter binds, without any scrolling.
     */
    private static View row(City_Comments_List_Activity activity, int position) {
        return activity.adapter.getView(position, null, activity.listView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMessageAndItsCommentsOldestFirst() throws Exception {
        int id = Seeds.message("777301", "40.0", "50.0", "the message");
        // Comments are created in order one, two; row 0 showing "one" is what proves the board
        // lists the oldest first.
        comment(id, "777302", "one");
        comment(id, "777303", "two");
        City_Comments_List_Activity activity = open(id);

        assertEquals("the message", activity.messageView.getText().toString());
        assertEquals(2, City_Comments_List_Activity.comments.size());
        assertEquals("one", text(row(activity, 0), R.id.city_comment_text_view));
        // The second comment's author name field falls back to the anonymous label.
        assertEquals(activity.getString(R.string.anonymous), text(row(activity, 1), R.id.city_comment_name_view));
    }

    @Test
    public void aWrittenCommentIsStoredAndListed() throws Exception {
        Seeds.signIn();
        // Both steps are needed before a send is accepted, as aCommentNeedsTextASignInAndTheRules
        // shows step by step.
        Seeds.acceptTerms();
        int id = Seeds.message("777304", "40.0", "50.0", "ask me");
        City_Comments_List_Activity activity = open(id);
        activity.commentInput.setText("an answer");
        activity.findViewById(R.id.city_comments_send_button).performClick();

        TestHost.await(() -> City_Comments_List_Activity.comments.size() == 1 && !activity.isLoading);
        assertEquals("an answer", City_Comments_List_Activity.comments.get(0).text);
        assertEquals(activity.getString(R.string.bs_toast_create_comment), ShadowToast.getTextOfLatestToast());
        // The stored comment's author must be the signed-in user, not the message's author.
        assertEquals(Seeds.me(), site.cityComments.lastEntry().getValue().uid);
    }

    @Test
    public void sendAndCloseStoresTheCommentThenCloses() throws Exception {
        Seeds.signIn();
        Seeds.acceptTerms();
        int id = Seeds.message("777305", "40.0", "50.0", "quick");
        City_Comments_List_Activity activity = open(id);
        activity.commentInput.setText("bye");
        activity.findViewById(R.id.city_comments_send_close_button).performClick();

        // Send-and-close finishes the screen. The count is read from the site afterwards to show
        // that the comment was stored, not just dropped with the screen.
        TestHost.await(activity::isFinishing);
        assertEquals(1, site.commentCount(id));
    }

    @Test
    public void aCommentNeedsTextASignInAndTheRules() throws Exception {
        int id = Seeds.message("777306", "40.0", "50.0", "rules");
        City_Comments_List_Activity activity = open(id);
        // The same button is clicked three times, each time meeting the next requirement in order:
        // text, then sign-in, then the rules.
        View send = activity.findViewById(R.id.city_comments_send_button);
        send.performClick();
        assertEquals(activity.getString(R.string.message_empty_error), activity.commentInput.getError().toString());

        activity.commentInput.setText("hello");
        send.performClick();
        assertEquals(activity.getString(R.string.need_google_acc), ShadowToast.getTextOfLatestToast());

        Seeds.signIn();
        // Cycling through pause and resume makes the open screen pick up the sign-in done above.
        Seeds.last.pause().resume();
        send.performClick();
        Seeds.dialog().findViewById(R.id.city_comments_terms_here_view).performClick();
        assertEquals(Terms_Of_Use_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Coming back from the rules screen must leave the rules dialog up. Nothing is stored, and
        // the typed text is kept.
        Seeds.last.pause().resume();
        assertTrue(Seeds.dialog().isShowing());
        assertEquals(0, site.commentCount(id));
        assertEquals("hello", activity.commentInput.getText().toString());
    }

    @Test
    public void theHeartsLikeTheMessageAndAComment() throws Exception {
        int id = Seeds.message("777307", "40.0", "50.0", "nice");
        int commentId = comment(id, "777308", "nicer");
        City_Comments_List_Activity activity = open(id);
        // likeView likes the message and the heart in row 0 likes the comment. The wait covers
        // both server counts and the screen's own record of liked comments.
        activity.likeView.performClick();
        View heart = row(activity, 0).findViewById(R.id.city_comment_like_view);
        heart.performClick();
        TestHost.await(() -> site.cityMessages.get(id).likes.size() == 1 && site.cityComments.get(commentId).likes.size() == 1
                && activity.likedCommentIds.length == 1);
        assertEquals("1", activity.likesView.getText().toString());
        // Liking the message also records its id in the mesidlike preference set.
        assertTrue(activity.preferences.getStringSet("mesidlike", null).contains(String.valueOf(id)));

        // The same heart view clicked again takes the like back, so the row's listener toggles
        // rather than only adding.
        heart.performClick();
        TestHost.await(() -> site.cityComments.get(commentId).likes.isEmpty());
    }

    @Test
    public void aCommentAndTheMessageAreReported() throws Exception {
        int id = Seeds.message("777309", "40.0", "50.0", "spam");
        int commentId = comment(id, "777310", "more spam");
        City_Comments_List_Activity activity = open(id);
        row(activity, 0).findViewById(R.id.city_comment_report_view).performClick();
        // Item 0 of the report menu is chosen for the comment and again for the message. Both
        // should list the signed-in user as a reporter.
        Seeds.item(0);
        activity.findViewById(R.id.city_comments_report_view).performClick();
        Seeds.item(0);

        TestHost.await(() -> site.cityComments.get(commentId).reporters.contains(Seeds.me())
                && site.cityMessages.get(id).reporters.contains(Seeds.me()));
        TestHost.await(() -> activity.getString(R.string.comment_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingTheMessageCountsTheRepostAndSendsItsTextWithALink() throws Exception {
        int id = Seeds.message("777314", "40.0", "50.0", "pass it on");
        City_Comments_List_Activity activity = open(id);
        activity.findViewById(R.id.city_comments_share_view).performClick();

        // Sharing starts a chooser and counts a repost on the site. The actual text travels as the
        // chooser's EXTRA_INTENT.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null && site.cityMessages.get(id).reposts == 1);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With the host up, the message text is followed by a space, a newline and a short link
        // served by the test host.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("pass it on \nhttp://127.0.0.1:" + TestHost.PORT + "/l/"));

        // without a short link the long one is shared
        TestHost.offline();
        activity.findViewById(R.id.city_comments_share_view).performClick();
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pass it on \n" + City_Comments_List_Activity.buildLongLink(String.valueOf(id)), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aMessageWithoutCommentsSaysSoAndAGoneOneCloses() throws Exception {
        int id = Seeds.message("777311", "40.0", "50.0", "silence");
        City_Comments_List_Activity activity = open(id);
        // A message with no comments shows the empty view instead of rows.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        // No message with this id was ever created, so the load fails: the screen shows the error
        // toast and finishes on its own.
        City_Comments_List_Activity gone = Seeds.open(City_Comments_List_Activity.class, "server", 1, "messageid", "999999", "vipstatus", "0");
        TestHost.await(gone::isFinishing);
        assertEquals(activity.getString(R.string.error_data_load), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastCommentInViewBringsTheNextPageAfterAFailedOne() throws Exception {
        int id = Seeds.message("777312", "40.0", "50.0", "popular");
        for (int i = 0; i < 25; i++) {
            comment(id, "777313", "c" + i);
        }
        City_Comments_List_Activity activity = open(id);
        // 25 comments exist but the first page holds 20.
        assertEquals(20, City_Comments_List_Activity.comments.size());
        String base = activity.baseUrl;
        // The next page request fails and must still end loading, or the retry below would never
        // be sent.
        activity.baseUrl = "http://127.0.0.1:9/";
        activity.listView.setSelection(19);
        TestHost.await(() -> !activity.isLoading && activity.progressBar.getVisibility() == View.INVISIBLE);

        activity.baseUrl = base;
        // Scrolling back to the top first, and waiting for it, lets row 19 come into view again.
        // That second arrival is what triggers the retried page.
        activity.listView.setSelection(0);
        TestHost.await(() -> activity.listView.getFirstVisiblePosition() == 0);
        activity.listView.setSelection(19);
        TestHost.await(() -> City_Comments_List_Activity.comments.size() == 25);
        // After the retry the remaining 5 are appended, oldest first, so the last comment, c24,
        // sits at index 24.
        assertEquals("c24", City_Comments_List_Activity.comments.get(24).text);
    }
}
