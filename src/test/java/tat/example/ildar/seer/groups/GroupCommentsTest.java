/*
 * Tests the comments screen of a group message against city1. setUp seeds a group and one message
 * by user 910002, named Ann. Tests then add comments by other ids or by the app's own id, and open
 * the screen with the message id, waiting for the static comments list to reach the expected size
 * and loading to end. Rows come from adapter.getView and are tapped for likes, options and names;
 * the filter, order, more, refresh and share buttons are tapped too, and the site's comment
 * records are checked under its lock.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class GroupCommentsTest {

    private Site site;
    private Site.Group group;
    private Site.GroupMessage message;

    @Before
    public void setUp() {
        site = DetailScreens.site();
        group = site.seedGroup("910001", "Drivers", "Road news of the drivers of our town, every day.");
        message = site.seedGroupMessage(group, "910002", "Road works on the main street");
        // Only the name is set, so the message header shows "Ann" as its author.
        site.user("910002").name = "Ann";
    }

    private Group_Comments_List_Activity open(int rows) {
        // Only messageid is passed here; DetailScreens.open adds server 1.
        Group_Comments_List_Activity activity = DetailScreens.open(Group_Comments_List_Activity.class, "messageid", String.valueOf(message.id));
        // Both the size and the loading flag are awaited, so each test starts from a settled list.
        TestHost.await(() -> Group_Comments_List_Activity.comments.size() == rows && !activity.isLoading);
        return activity;
    }

    private static String text(Group_Comments_List_Activity activity, int position) {
        // A fresh row is built each call, so its text follows the current static list.
        View row = activity.adapter.getView(position, null, activity.listView);
        return ((TextView) row.findViewById(R.id.group_comment_text)).getText().toString();
    }

    private static View rowView(Group_Comments_List_Activity activity, int position, int id) {
        return activity.adapter.getView(position, null, activity.listView).findViewById(id);
    }

    @Test
    public void showsTheMessageWithItsComments() {
        site.seedGroupComment(message, "910003", "Since Monday");
        site.seedGroupComment(message, "910002", "Until Friday");

        // Two comments in the default mode, which per the header text shows all of them oldest
        // first.
        Group_Comments_List_Activity activity = open(2);

        assertEquals("Road works on the main street", activity.messageView.getText().toString());
        assertEquals("Ann", activity.authorView.getText().toString());
        assertEquals("Since Monday", text(activity, 0));
        assertEquals("Until Friday", text(activity, 1));
        assertEquals("Showing all comments, oldest first", activity.viewText.getText().toString());
    }

    @Test
    public void aSignedInUserAddsACommentThatTheListThenShows() {
        // Signs in first, since without an account the send is refused with need_google_acc.
        DetailScreens.signIn();
        Group_Comments_List_Activity activity = open(0);

        activity.inputView.setText("I saw it too");
        activity.findViewById(R.id.group_comments_send).performClick();

        // After the send the list reloads and holds the new comment.
        TestHost.await(() -> Group_Comments_List_Activity.comments.size() == 1);
        assertEquals("I saw it too", text(activity, 0));
        synchronized (site) {
            // groupComments is ordered, so its last entry, the highest key, is the comment just
            // sent, stored under the app's id.
            assertEquals(DetailScreens.me(), site.groupComments.lastEntry().getValue().uid);
        }
    }

    @Test
    public void noCommentIsSentWithoutAnAccountTextOrAGroup() {
        // Not signed in yet, so the first send is refused for the account.
        Group_Comments_List_Activity activity = open(0);
        activity.inputView.setText("Hello");
        activity.findViewById(R.id.group_comments_send).performClick();
        DetailScreens.toastSays(activity, R.string.need_google_acc);

        DetailScreens.signIn();
        // Text of spaces only counts as empty.
        activity.inputView.setText("  ");
        activity.findViewById(R.id.group_comments_send).performClick();
        DetailScreens.toastSays(activity, R.string.message_empty_error);

        synchronized (site) {
            // With its group removed, a newly opened screen refuses comments with
            // group_comments_closed.
            site.groups.remove(group.id);
        }
        Group_Comments_List_Activity closed = open(0);
        closed.inputView.setText("Hello");
        closed.findViewById(R.id.group_comments_send).performClick();
        DetailScreens.toastSays(closed, R.string.group_comments_closed);
        synchronized (site) {
            // None of the three sends left a comment on the message.
            assertTrue(site.groupComments.values().stream().noneMatch(c -> c.parentId == message.id));
        }
    }

    @Test
    public void anOwnCommentIsDeleted() {
        Site.Comment mine = site.seedGroupComment(message, DetailScreens.me(), "Wrong street");
        Group_Comments_List_Activity activity = open(1);

        // On the app's own comment, item 0 of the options dialog deletes it.
        rowView(activity, 0, R.id.group_comment_options).performClick();
        DetailScreens.item(0);

        TestHost.await(() -> Group_Comments_List_Activity.comments.isEmpty() && !activity.isLoading);
        synchronized (site) {
            assertFalse(site.groupComments.containsKey(mine.id));
        }
    }

    @Test
    public void aLikeIsSentAndTakenBack() {
        Site.Comment comment = site.seedGroupComment(message, "910003", "Since Monday");
        Group_Comments_List_Activity activity = open(1);

        rowView(activity, 0, R.id.group_comment_like).performClick();
        // The like first reaches the site's likes set, then the screen marks the comment as liked.
        TestHost.await(() -> { synchronized (site) { return comment.likes.contains(DetailScreens.me()); } });
        TestHost.await(() -> activity.isLiked(String.valueOf(comment.id)));

        // A second tap on the same like removes it from the site.
        rowView(activity, 0, R.id.group_comment_like).performClick();
        TestHost.await(() -> { synchronized (site) { return comment.likes.isEmpty(); } });
    }

    @Test
    public void anotherUsersCommentIsReportedAndItsAuthorBlocked() {
        Site.Comment comment = site.seedGroupComment(message, "910003", "Buy cheap tyres");
        Group_Comments_List_Activity activity = open(1);

        rowView(activity, 0, R.id.group_comment_options).performClick();
        // On another user's comment, item 0 of the options reports it.
        DetailScreens.item(0);
        TestHost.await(() -> { synchronized (site) { return comment.reporters.contains(DetailScreens.me()); } });

        rowView(activity, 0, R.id.group_comment_options).performClick();
        // Item 1 blocks the author, and the row's text is replaced with message_delete_status.
        DetailScreens.item(1);
        assertEquals(activity.getString(R.string.message_delete_status), text(activity, 0));
    }

    @Test
    public void aFilterButtonShowsOnlyItsComments() {
        site.seedGroupComment(message, "910003", "Since Monday");
        // Only "Until Friday" carries a like, from user 910003.
        site.seedGroupComment(message, "910004", "Until Friday").likes.add("910003");
        Group_Comments_List_Activity activity = open(2);

        // From the first mode, filter 2 shows the liked comments.
        activity.findViewById(R.id.group_comments_filter_2).performClick();

        // Only the liked comment is left after the filtered reload.
        TestHost.await(() -> Group_Comments_List_Activity.comments.size() == 1 && !activity.isLoading);
        assertEquals("Until Friday", text(activity, 0));
        assertEquals("Showing liked comments, oldest first", activity.viewText.getText().toString());
    }

    @Test
    public void anOrderButtonSortsTheList() {
        site.seedGroupComment(message, "910003", "Since Monday");
        site.seedGroupComment(message, "910004", "Until Friday");
        Group_Comments_List_Activity activity = open(2);

        // From the first order, order 5 puts the newest first.
        activity.findViewById(R.id.group_comments_order_5).performClick();

        // The wait ends when the reload has put the newer "Until Friday" at the top.
        TestHost.await(() -> !activity.isLoading && Group_Comments_List_Activity.comments.size() == 2 && text(activity, 0).equals("Until Friday"));
        assertEquals("Showing all comments, newest first", activity.viewText.getText().toString());
    }

    @Test
    public void moreAddsTheNextPageBelow() {
        // 23 comments make a first page of 20 and leave 3, which remainingCount reports.
        for (int i = 1; i <= 23; i++) {
            site.seedGroupComment(message, "910003", "Comment " + i);
        }
        Group_Comments_List_Activity activity = open(20);
        assertEquals(3, activity.remainingCount);

        activity.findViewById(R.id.group_comments_more).performClick();

        TestHost.await(() -> Group_Comments_List_Activity.comments.size() == 23 && !activity.isLoading);
        // The next page is added below the first, so comment 23 ends up at index 22.
        assertEquals("Comment 23", text(activity, 22));
    }

    @Test
    public void refreshShowsWhatWasAddedMeanwhile() {
        site.seedGroupComment(message, "910003", "Since Monday");
        Group_Comments_List_Activity activity = open(1);
        // Seeded after the first load, so only the refresh brings it in.
        site.seedGroupComment(message, "910004", "Until Friday");

        activity.findViewById(R.id.group_comments_refresh).performClick();

        TestHost.await(() -> Group_Comments_List_Activity.comments.size() == 2 && !activity.isLoading);
    }

    @Test
    public void sharingUsesTheShortLinkAndTheMessage() {
        Group_Comments_List_Activity activity = open(0);

        activity.findViewById(R.id.group_comments_share).performClick();

        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds a /l/ short link and ends with the message text.
        assertTrue(shared, shared.contains("/l/") && shared.endsWith("Road works on the main street"));
    }

    @Test
    public void authorsOpenTheirProfiles() {
        // The comment's author is the app's user while the message's author is 910002, so the two
        // taps open different profile screens.
        site.seedGroupComment(message, DetailScreens.me(), "Since Monday");
        Group_Comments_List_Activity activity = open(1);

        activity.avatarView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Other_Profile_Activity.class.getName(), profile.getComponent().getClassName());
        // The header avatar opens the other user's profile with the message author's id.
        assertEquals("910002", profile.getStringExtra("user_id"));

        rowView(activity, 0, R.id.group_comment_name).performClick();
        assertEquals(My_Profile_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessagesPictureAndVideoAreShownAndTheVideoMuted() {
        synchronized (site) {
            // The message gets a video path and a large-picture path, both named by message id.
            message.media.add("images/groups/messages/video/" + message.id + ".mp4");
            message.media.add("images/groups/messages/large/" + message.id + "_1.jpg");
        }
        Group_Comments_List_Activity activity = open(0);

        assertEquals(View.VISIBLE, activity.pictureView.getVisibility());
        assertEquals(View.VISIBLE, activity.playerOverlay.getVisibility());
        // The player's current item is the video under the city1 path on the host.
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString()
                .endsWith("/city1/images/groups/messages/video/" + message.id + ".mp4"));

        activity.muteButton.performClick();
        assertFalse(activity.soundOn);
        // Muting clears soundOn and sets the player's volume to 0.
        assertEquals(0.0f, activity.player.getVolume(), 0.0f);
    }

    @Test
    public void aMessageThatIsGoneClosesTheScreen() {
        // No seeded message has this id, so the load finds nothing and the screen toasts and
        // finishes.
        Group_Comments_List_Activity activity = DetailScreens.open(Group_Comments_List_Activity.class, "messageid", "999999");

        DetailScreens.toastSays(activity, R.string.comment_not_found);
        TestHost.await(activity::isFinishing);
    }
}
