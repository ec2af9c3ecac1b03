/*
 * Tests the screen that writes a new group message, against city1. Opening it reserves an
 * unpublished draft on the site under messageId, and the action button appears only once that is
 * done. Picked pictures or a video upload to the draft, and sending publishes it with text, media,
 * theme and hashtag markers. Each test first takes its own user id through Users.become, seeds a
 * group with GroupSeeds, and reads site records through on, which holds the site's lock.
 */
package tat.example.ildar.seer.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GroupSeeds;
import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateMessageTest {

    private Site site;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        // Granting images and video up front lets the media button open the gallery directly; one
        // test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /**
     * Runs the check while holding the site's lock, as every read of site records in these tests
     * does.
     */
    private boolean on(BooleanSupplier condition) {
        synchronized (site) {
            return condition.getAsBoolean();
        }
    }

    /** As Group_Messages_List_Activity.openMessageEditor starts it; returns once the message id is reserved. */
    private static Group_Create_Message_Activity open(Site.Group group) {
        Group_Create_Message_Activity activity = start(group);
        TestHost.await(() -> activity.actionButton.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Returns without waiting, for the closed-wall case where no id may ever arrive.
     */
    private static Group_Create_Message_Activity start(Site.Group group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Group_Create_Message_Activity.class)
                .putExtra("server", 1).putExtra("groupid", String.valueOf(group.id));
        return Robolectric.buildActivity(Group_Create_Message_Activity.class, intent).setup().get();
    }

    private Site.GroupMessage draft(Group_Create_Message_Activity activity) {
        synchronized (site) {
            // messageId is a string, so its Integer value is the key into the site's messages.
            return site.groupMessages.get(Integer.valueOf(activity.messageId));
        }
    }

    /** Picks a file of that type in the gallery the media button opens. */
    private static void pick(Group_Create_Message_Activity activity, String name, String type, byte[] bytes) {
        // A stream is registered only when bytes are given; with null bytes the URI can't be read.
        Uri uri = Uri.parse("content://media/external/" + name);
        if (bytes != null) {
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        }
        activity.findViewById(R.id.group_create_message_media_button).performClick();
        // The media button starts the gallery for a result; the result returns the URI with the
        // given MIME type.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setDataAndType(uri, type));
    }

    private static void send(Group_Create_Message_Activity activity, String text) {
        activity.messageInput.setText(text);
        activity.actionButton.performClick();
    }

    @Test
    public void theMessageIsPostedOnceItHasTextAndTheScreenCloses() {
        String me = Users.become("b30001");
        Site.Group g = GroupSeeds.group(site, "777300", "Open", true);
        Group_Create_Message_Activity activity = open(g);
        // The draft exists before any send: unpublished and owned by this test's user.
        assertTrue(on(() -> !draft(activity).published && draft(activity).uid.equals(me)));

        send(activity, "");
        // An empty text is refused with message_empty_error, and nothing is sent.
        assertEquals(activity.getString(R.string.message_empty_error), ShadowToast.getTextOfLatestToast());
        send(activity, "Hello group");
        TestHost.await(activity::isFinishing);
        // On success the screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Site.GroupMessage posted = draft(activity);
        // Once published, the draft holds the text and the group's id as a string.
        assertTrue(on(() -> posted.published && posted.text.equals("Hello group") && posted.groupId.equals(String.valueOf(g.id))));
    }

    @Test
    public void onAClosedWallOnlyItsOwnerGetsAMessageId() {
        String me = Users.become("b30002");
        // Owned by 777300 and seeded with false, the closed wall named in the test.
        Site.Group closed = GroupSeeds.group(site, "777300", "Closed", false);
        // A seeded hashtag lets the visible hashtags view mark the end of the screen's load.
        GroupSeeds.hashTag(site, closed, "#gate", "0", "0");
        Group_Create_Message_Activity refused = start(closed);
        TestHost.await(() -> refused.hashtagsView.getVisibility() == View.VISIBLE);
        long end = System.currentTimeMillis() + 500;
        // A further half second passes, so a late id reservation would have time to show up.
        TestHost.await(() -> System.currentTimeMillis() > end);
        assertEquals(null, refused.messageId);
        assertEquals(View.INVISIBLE, refused.actionButton.getVisibility());
        // With no id, the send starts nothing: isSending stays false and no progress is shown.
        send(refused, "let me in");
        assertFalse(refused.isSending);
        assertEquals(View.INVISIBLE, refused.sendProgress.getVisibility());
        assertFalse(on(() -> site.groupMessages.values().stream().anyMatch(m -> m.uid.equals(me))));

        // The same closed flag but owned by this user: open returns only once the action button
        // shows, so the owner gets an id.
        Site.Group own = GroupSeeds.group(site, me, "Own closed", false);
        open(own);
    }

    @Test
    public void picturesAreUploadedConfirmedAndSentWithTheMessage() {
        Users.become("b30003");
        Site.Group g = GroupSeeds.group(site, "777300", "Pictures", true);
        Group_Create_Message_Activity activity = open(g);

        pick(activity, "unreadable", "image/jpeg", null);
        // The unreadable pick gives the read error toast and uploads nothing.
        assertEquals(activity.getString(R.string.group_create_message_read_error), ShadowToast.getTextOfLatestToast());
        pick(activity, "photo1", "image/jpeg", new byte[]{7, 7, 7});
        TestHost.await(() -> activity.imageCount == 1 && activity.imageViews[0].getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.imageUploadView1.getVisibility());
        // Pictures go to the large folder as messageId_1.jpg; the site holds all three bytes.
        String path = "images/groups/messages/large/" + activity.messageId + "_1.jpg";
        assertEquals(3, site.image(path).length);
        pick(activity, "clip", "video/mp4", new byte[]{1});
        // A video after a picture is refused with video_alone.
        assertEquals(activity.getString(R.string.group_create_message_video_alone), ShadowToast.getTextOfLatestToast());

        send(activity, "Look");
        TestHost.await(activity::isFinishing);
        Site.GroupMessage posted = draft(activity);
        // The published draft lists only the one picture as media.
        assertTrue(on(() -> posted.published && posted.imageCount == 1 && posted.media.equals(java.util.List.of(path))));
    }

    @Test
    public void accessToSelectedPhotosOnlyOpensTheGallery() {
        Users.become("b30007");
        // With images and video denied but selected-photos access granted, the button uses
        // ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        Group_Create_Message_Activity activity = open(GroupSeeds.group(site, "777300", "Limited", true));
        activity.findViewById(R.id.group_create_message_media_button).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aVideoGoesAloneAndIsSentWithItsStatus() {
        Users.become("b30004");
        Site.Group g = GroupSeeds.group(site, "777300", "Videos", true);
        Group_Create_Message_Activity activity = open(g);

        pick(activity, "clip", "video/mp4", new byte[]{4, 5});
        TestHost.await(() -> activity.videoCover.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        // The video's cover and view show, and the upload view is hidden again once the upload
        // ends.
        assertEquals(View.INVISIBLE, activity.uploadView1.getVisibility());
        activity.findViewById(R.id.group_create_message_media_button).performClick();
        // With a video in place the media button starts nothing more.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        send(activity, "Watch");
        TestHost.await(activity::isFinishing);
        Site.GroupMessage posted = draft(activity);
        // Published with videoStatus "1" and the video, named by message id, as its only media.
        assertTrue(on(() -> posted.published && posted.videoStatus.equals("1")
                && posted.media.equals(java.util.List.of("images/groups/messages/video/" + posted.id + ".mp4"))));
    }

    @Test
    public void aLineNamingAPlacedHashtagWithAPatrolTagMarksItOnTheMap() {
        Users.become("b30005");
        Site.Group g = GroupSeeds.group(site, "777300", "Tags", true);
        // A hashtag with coordinates; the marker made on send copies its lat.
        Site.HashTag tag = GroupSeeds.hashTag(site, g, "#bridge", "55.10000", "53.20000");
        Group_Create_Message_Activity activity = open(g);
        TestHost.await(() -> activity.hashtagsView.getText().toString().equals("#bridge"));

        // The hashtag button, then "bridge " typed after it, then the police button, which sets
        // messageTheme to 1.
        activity.findViewById(R.id.group_create_message_hashtag_button).performClick();
        activity.messageInput.append("bridge ");
        activity.findViewById(R.id.group_create_message_police_button).performClick();
        TestHost.await(() -> activity.messageTheme == 1);
        activity.actionButton.performClick();
        TestHost.await(activity::isFinishing);
        Site.GroupMessage posted = draft(activity);
        // The marker ties the tag to the posted message, with posType "40" and the tag's lat.
        TestHost.await(() -> on(() -> site.markers.values().stream().anyMatch(m -> m.hashTagId.equals(String.valueOf(tag.id))
                && m.posType.equals("40") && m.messageId.equals(String.valueOf(posted.id)) && m.lat.equals("55.10000"))));
        // Theme 1 is saved, and the text begins with "#bridge " and the character that follows in
        // the literal.
        assertTrue(on(() -> posted.theme == 1 && posted.text.startsWith("#bridge \ud83d\ude94")));
    }

    @Test
    public void aHashtagWhoseTextHoldsAnothersMarksOnlyItself() {
        Users.become("b30005");
        Site.Group g = GroupSeeds.group(site, "777300", "Rivers", true);
        Site.HashTag river = GroupSeeds.hashTag(site, g, "#river", "55.10000", "53.20000");
        Site.HashTag bridge = GroupSeeds.hashTag(site, g, "#river_bridge", "55.20000", "53.30000");
        Group_Create_Message_Activity activity = open(g);
        // Both tags are listed, joined by two spaces, and one tag's text contains the other's.
        TestHost.await(() -> activity.hashtagsView.getText().toString().equals("#river  #river_bridge"));

        // "#river_bridge" is followed directly by another character, with no space between.
        activity.messageInput.setText("Camera at #river_bridge\ud83d\udcf8");
        activity.actionButton.performClick();
        TestHost.await(activity::isFinishing);
        TestHost.await(() -> on(() -> site.markers.values().stream().anyMatch(m -> m.hashTagId.equals(String.valueOf(bridge.id)) && m.posType.equals("30"))));
        // A marker with posType "30" is made for #river_bridge only, none for #river, even though
        // its text contains "#river".
        assertTrue(on(() -> site.markers.values().stream().noneMatch(m -> m.hashTagId.equals(String.valueOf(river.id)))));
    }

    @Test
    public void closingGivesUpTheReservedMessage() {
        Users.become("b30006");
        Site.Group g = GroupSeeds.group(site, "777300", "Closing", true);
        Group_Create_Message_Activity activity = open(g);
        // The reserved id is kept so its removal can be checked after closing.
        int id = Integer.parseInt(activity.messageId);
        activity.findViewById(R.id.group_create_message_close).performClick();
        // Closing returns RESULT_CANCELED and finishes, and the site then drops the reserved
        // draft.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        TestHost.await(() -> on(() -> !site.groupMessages.containsKey(id)));
    }
}
