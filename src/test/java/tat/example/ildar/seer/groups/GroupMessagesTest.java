/*
 * Drives Group_Messages_List_Activity against the city1 site of a fresh TestHost. It covers the
 * group header, paging, following, the rules for writing, message and group options, sharing, and
 * the screens that taps open. start builds the intent the group list uses and runs the activity to
 * resumed. open also waits for loading to end, the header title to arrive and the static
 * messageList to reach the expected size. header reads the holder at recycler position 0, while
 * row binds a holder from messagesAdapter directly, so row index 0 is the newest message. Site
 * state is read through on, under the site's lock.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GroupSeeds;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

@RunWith(RobolectricTestRunner.class)
public class GroupMessagesTest {

    private Site site;
    private SharedPreferences settings;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        // The app's mysettings preferences hold the followed group ids and the terms-of-use flag
        // checked below.
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /** As Groups_List_Activity opens a group (GroupOpenClickListener). */
    private static ActivityController<Group_Messages_List_Activity> start(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_Messages_List_Activity.class)
                .putExtra("server", 1).putExtra("groupid", groupId).putExtra("lat", "55.1").putExtra("lon", "53.2");
        // Robolectric's setup runs the activity through create, start and resume, so loading has
        // begun when this returns.
        return Robolectric.buildActivity(Group_Messages_List_Activity.class, intent).setup();
    }

    private static Group_Messages_List_Activity open(Site.Group group, int messages) {
        Group_Messages_List_Activity activity = start(String.valueOf(group.id)).get();
        // All three conditions are needed: loading ended, the header holds this group's title, and
        // the list has the expected number of messages.
        TestHost.await(() -> !activity.isLoading && activity.messageInfo.groupName.equals(group.title)
                && Group_Messages_List_Activity.messageList.size() == messages);
        return activity;
    }

    private static Group_Messages_List_Activity.MessageHolder.MessageMenuHolder header(Group_Messages_List_Activity activity) {
        return (Group_Messages_List_Activity.MessageHolder.MessageMenuHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
    }

    private static Group_Messages_List_Activity.MessageViewHolder row(Group_Messages_List_Activity activity, int index) {
        // The holder is created and bound outside the recycler view, so any message index can be
        // read without scrolling to it.
        Group_Messages_List_Activity.MessageViewHolder holder = activity.messagesAdapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.messagesAdapter.onBindViewHolder(holder, index);
        return holder;
    }

    /** Picks an item of the options list shown last. */
    private static void choose(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /**
     * Reads of site objects hold the same lock as the tests' own edits to them.
     */
    private boolean on(BooleanSupplier condition) {
        synchronized (site) {
            return condition.getAsBoolean();
        }
    }

    /**
     * Peeks at the next started activity without consuming it, so a following
     * getNextStartedActivity still returns that intent.
     */
    private static String started(Group_Messages_List_Activity activity) {
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheHeaderTheNewestMessagesTheFirstFollowersAndOlderMessagesAtTheEnd() {
        String me = Users.become("b20001");
        // The boolean is whether the wall is open: the writing test seeds "Open wall" with true
        // and "Closed wall" with false.
        Site.Group g = GroupSeeds.group(site, "777200", "Drivers", true);
        synchronized (site) {
            site.user("777200").name = "Olga";
            g.followers.add(me);
        }
        Site.GroupMessage last = null;
        // 25 messages, more than the first page of 20 that open waits for.
        for (int i = 0; i < 25; i++) {
            last = GroupSeeds.message(site, g, "777200", "m" + i);
        }
        Group_Messages_List_Activity activity = open(g, 20);
        Group_Messages_List_Activity.MessageHolder.MessageMenuHolder header = header(activity);
        assertEquals("Drivers", header.nameText.getText().toString());
        // Two members, the owner and the user added above. The message count covers all 25, not
        // just the loaded page.
        assertEquals("2", header.membersText.getText().toString());
        assertEquals("25", header.messagesText.getText().toString());
        assertEquals("admin@example.org", header.infoText.getText().toString());
        // Newest first, so m24 heads the list.
        assertEquals("m24", row(activity, 0).textView.getText().toString());
        // Follower names and avatars arrive after the messages, so the test polls.
        TestHost.await(() -> header(activity).memberNames[0].getText().toString().equals("Olga"));
        assertEquals(View.VISIBLE, header(activity).memberAvatars[1].getVisibility());

        // Scrolling to the end of the first page loads the remaining five, which puts the oldest,
        // m0, at index 24.
        activity.recyclerView.scrollToPosition(20);
        TestHost.await(() -> Group_Messages_List_Activity.messageList.size() == 25 && !activity.isLoading);
        assertEquals("m0", row(activity, 24).textView.getText().toString());
        int newest = last.id;
        // Viewing records the newest message id as the user's last read.
        assertTrue(on(() -> g.lastRead.get(me) == newest));
    }

    @Test
    public void followingAndUnfollowingReachTheServer() {
        String me = Users.become("b20002");
        Site.Group g = GroupSeeds.group(site, "777200", "Walkers", true);
        Group_Messages_List_Activity activity = open(g, 0);
        header(activity).followButton.performClick();
        TestHost.await(() -> on(() -> g.followers.contains(me)));
        // Following also stores the group id in the followgroupid set, and the button switches to
        // the unfollow label.
        assertTrue(settings.getStringSet("followgroupid", null).contains(String.valueOf(g.id)));
        assertEquals(activity.getString(R.string.group_messages_unfollow), header(activity).followButton.getText().toString());

        header(activity).followButton.performClick();
        TestHost.await(() -> on(() -> !g.followers.contains(me)));
        assertFalse(settings.getStringSet("followgroupid", null).contains(String.valueOf(g.id)));
    }

    @Test
    public void writingNeedsAnAccountAcceptedTermsAndAWallOpenToTheUser() {
        Users.become("b20003");
        // Clearing termsofuse makes the terms dialog appear later in this test.
        settings.edit().remove("termsofuse").commit();
        Site.Group open = GroupSeeds.group(site, "777200", "Open wall", true);
        ActivityController<Group_Messages_List_Activity> controller = start(String.valueOf(open.id));
        Group_Messages_List_Activity activity = controller.get();
        TestHost.await(() -> activity.messageInfo.wallOpen);

        // Without an account, writing asks the user to sign in; accepting opens
        // My_Profile_Activity.
        activity.findViewById(R.id.group_messages_write).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_google_acc), ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tat.example.ildar.seer.profile.My_Profile_Activity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        // The Google Sign-In call followed by a pause/resume cycle lets the next tap get past the
        // account check to the terms dialog.
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        controller.pause().resume();
        activity.findViewById(R.id.group_messages_write).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) terms.findViewById(R.id.check_terms_of_use)).setChecked(true);
        // Accepting the terms stores termsofuse as 1 and opens the message editor for this group.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_Create_Message_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(String.valueOf(open.id), editor.getStringExtra("groupid"));
        assertEquals(1, settings.getInt("termsofuse", 0));

        // A group seeded with its wall closed refuses writing with a dialog and starts nothing.
        Site.Group closed = GroupSeeds.group(site, "777200", "Closed wall", false);
        ActivityController<Group_Messages_List_Activity> second = start(String.valueOf(closed.id));
        TestHost.await(() -> second.get().messageInfo.groupName.equals("Closed wall"));
        second.get().findViewById(R.id.group_messages_write).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.group_messages_not_allowed), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(second.get()).getNextStartedActivity());
    }

    @Test
    public void theOwnerDeletesAMessageWithItsPictures() {
        String me = Users.become("b20004");
        // The signed-in user owns this group, so the first option on a message here is delete,
        // even for another author's message.
        Site.Group g = GroupSeeds.group(site, me, "Mine", true);
        Site.GroupMessage m = GroupSeeds.message(site, g, "777201", "with pictures",
                "images/groups/messages/large/900_1.jpg", "images/groups/messages/large/900_2.jpg");
        Group_Messages_List_Activity activity = open(g, 1);

        row(activity, 0).optionsButton.performClick();
        choose(0);
        // Deleting removes the message from the site and its pictures from the site's images, and
        // empties the list.
        TestHost.await(() -> on(() -> !site.groupMessages.containsKey(m.id)) && Group_Messages_List_Activity.messageList.isEmpty() && !activity.isLoading);
        assertEquals(null, site.image("images/groups/messages/large/900_1.jpg"));
        assertEquals(activity.getString(R.string.toast_message_deleted), ShadowToast.getTextOfLatestToast());
        // Two toasts are shown, the last saying the message was deleted, and no pending text or
        // link is left.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", activity.pendingText + activity.pendingLink);
    }

    @Test
    public void aMemberDeletesTheirOwnMessageReportsOthersAndBlocksTheirAuthors() {
        String me = Users.become("b20005");
        Site.Group g = GroupSeeds.group(site, "777200", "Theirs", true);
        Site.GroupMessage others = GroupSeeds.message(site, g, "777202", "others'");
        Site.GroupMessage mine = GroupSeeds.message(site, g, me, "mine");
        // Newest first: row 0 is the user's own message and row 1 the other author's.
        Group_Messages_List_Activity activity = open(g, 2);

        row(activity, 1).optionsButton.performClick();
        // On another author's message, the first option reports it: the user joins its reporters
        // and a toast says the ticket was sent.
        choose(0);
        TestHost.await(() -> on(() -> others.reporters.contains(me)));
        TestHost.await(() -> activity.getString(R.string.text_ticket_sent).equals(ShadowToast.getTextOfLatestToast()));
        row(activity, 1).optionsButton.performClick();
        // The second option blocks the author and replaces the text with the deleted-status label.
        // Choosing it again unblocks and restores the text.
        choose(1);
        assertEquals(activity.getString(R.string.message_delete_status), row(activity, 1).textView.getText().toString());
        row(activity, 1).optionsButton.performClick();
        choose(1);
        assertEquals("others'", row(activity, 1).textView.getText().toString());

        row(activity, 0).optionsButton.performClick();
        // On the user's own message the first option deletes it, leaving the other message on the
        // site.
        choose(0);
        TestHost.await(() -> on(() -> !site.groupMessages.containsKey(mine.id)) && Group_Messages_List_Activity.messageList.size() == 1 && !activity.isLoading);
        assertTrue(on(() -> site.groupMessages.containsKey(others.id)));
    }

    @Test
    public void theGroupIsReportedBlockedAndUnblocked() {
        String me = Users.become("b20006");
        Site.Group g = GroupSeeds.group(site, "777200", "Noisy", true);
        GroupSeeds.message(site, g, "777200", "hello");
        Group_Messages_List_Activity activity = open(g, 1);

        header(activity).optionsButton.performClick();
        // The header's first option reports the group.
        choose(0);
        TestHost.await(() -> on(() -> g.reporters.contains(me)));
        header(activity).optionsButton.performClick();
        // The second option blocks the group: the header shows the unavailable text, the input is
        // hidden and the list empties.
        choose(1);
        TestHost.await(() -> header(activity) != null);
        assertEquals(View.VISIBLE, header(activity).unavailableText.getVisibility());
        assertEquals(View.GONE, activity.inputContainer.getVisibility());
        assertTrue(Group_Messages_List_Activity.messageList.isEmpty());

        // A new activity for the same group still shows it blocked. Choosing the second option
        // there unblocks it, and its message returns.
        Group_Messages_List_Activity reopened = start(String.valueOf(g.id)).get();
        TestHost.await(() -> header(reopened) != null);
        assertEquals(View.VISIBLE, header(reopened).unavailableText.getVisibility());
        header(reopened).optionsButton.performClick();
        choose(1);
        TestHost.await(() -> Group_Messages_List_Activity.messageList.size() == 1 && header(reopened).unavailableText.getVisibility() == View.GONE);
    }

    @Test
    public void theOwnersOptionsChangeTheGroupOrFindItsHashtags() {
        String me = Users.become("b20007");
        Site.Group g = GroupSeeds.group(site, me, "Owned", true);
        Group_Messages_List_Activity activity = open(g, 0);
        header(activity).optionsButton.performClick();
        // For the owner, the first header option opens Group_Change_Activity for the group. The
        // second opens the hashtags list in control 1 with the group's place.
        choose(0);
        assertEquals(Group_Change_Activity.class.getName(), started(activity));
        assertEquals(String.valueOf(g.id), shadowOf(activity).getNextStartedActivity().getStringExtra("groupid"));
        header(activity).optionsButton.performClick();
        choose(1);
        Intent hashtags = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, hashtags.getIntExtra("control", 0));
        assertEquals("55.1", hashtags.getStringExtra("lat"));
    }

    @Test
    public void sharingTheGroupAndAMessageUsesShortLinksAndCountsTheShares() {
        Users.become("b20008");
        Site.Group g = GroupSeeds.group(site, "777200", "Shared", true);
        Site.GroupMessage m = GroupSeeds.message(site, g, "777200", "worth sharing");
        Group_Messages_List_Activity activity = open(g, 1);

        activity.findViewById(R.id.group_messages_share).performClick();
        // Sharing the group starts a chooser whose wrapped intent text holds a short link on the
        // test host, and the group's share count rises to 1.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null && on(() -> g.reposts == 1));
        String text = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:" + TestHost.PORT + "/l/"));

        row(activity, 0).shareButton.performClick();
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null && on(() -> m.reposts == 1));
        // Sharing a message raises that message's count, and the share progress hides when the
        // share is done.
        assertEquals(View.INVISIBLE, activity.shareProgress.getVisibility());
    }

    @Test
    public void headerAndMessageTapsOpenTheirScreens() {
        Users.become("b20009");
        Site.Group g = GroupSeeds.group(site, "777203", "Taps", true);
        // The video message is seeded first, so the pictures message is newer and sits at row 0.
        GroupSeeds.message(site, g, "777203", "video", "images/groups/messages/video/901.mp4");
        GroupSeeds.message(site, g, "777203", "pictures", "images/groups/messages/large/902_1.jpg");
        Group_Messages_List_Activity activity = open(g, 2);
        Group_Messages_List_Activity.MessageHolder.MessageMenuHolder header = header(activity);

        header.photo.performClick();
        assertEquals(Open_Image_Activity.class.getName(), started(activity));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("image_url").endsWith("images/groups/avatars/large/" + g.id + ".jpg"));
        header.hashtagsButton.performClick();
        assertEquals(Group_HashTags_List_Activity.class.getName(), started(activity));
        // From the header, the hashtags list opens in read-only control 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("control", 1));
        // The members count opens the followers list for the group.
        header.membersText.performClick();
        assertEquals(Group_Followers_List_Activity.class.getName(), started(activity));
        assertEquals(String.valueOf(g.id), shadowOf(activity).getNextStartedActivity().getStringExtra("groupid"));
        header.authorText.performClick();
        assertEquals("777203", shadowOf(activity).getNextStartedActivity().getStringExtra("user_id"));

        Group_Messages_List_Activity.MessageViewHolder pictures = row(activity, 0);
        // A message with only pictures hides its video button.
        assertEquals(View.GONE, pictures.videoButton.getVisibility());
        pictures.photoButton.performClick();
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_Open_Content_Activity.class.getName(), content.getComponent().getClassName());
        assertEquals("images/groups/messages/large/902_1.jpg", content.getStringExtra("content"));
        // Pictures open the content screen in mode 1; the video message below opens it in mode 2.
        assertEquals(1, content.getIntExtra("mode", 0));
        row(activity, 1).videoButton.performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("mode", 0));
        pictures.textView.performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_Comments_List_Activity.class.getName(), comments.getComponent().getClassName());
        // Tapping the text opens the comments for that message.
        assertEquals(Group_Messages_List_Activity.messageList.get(0).id, comments.getStringExtra("messageid"));
        pictures.authorView.performClick();
        assertEquals(Other_Profile_Activity.class.getName(), started(activity));
    }

    @Test
    public void aGroupTheServerDoesNotHoldIsUnavailable() {
        Users.become("b20010");
        // The site holds no group 987654, so the screen marks the group invisible, shows the
        // unavailable text and hides the input.
        Group_Messages_List_Activity activity = start("987654").get();
        TestHost.await(() -> !activity.groupVisible && header(activity) != null && !activity.isLoading);
        assertEquals(activity.getString(R.string.group_unavailable), header(activity).unavailableText.getText().toString());
        assertEquals(View.GONE, activity.inputContainer.getVisibility());
    }

    @Test
    public void openedFromTheMapItAlsoOpensTheMessagesComments() {
        Users.become("b20011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_Messages_List_Activity.class)
                .putExtra("server", 1).putExtra("groupid", "5").putExtra("messageid", "17");
        // A messageid extra makes the screen start the comments screen during setup, so the intent
        // is already there without waiting.
        Group_Messages_List_Activity activity = Robolectric.buildActivity(Group_Messages_List_Activity.class, intent).setup().get();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(Group_Comments_List_Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals("17", comments.getStringExtra("messageid"));
    }
}
