/*
 * Tests Support_Activity against site "city1" of the local test server started by TestHost. setUp
 * deletes this device user's conversation, so each test starts with none, and conversation() takes
 * a copy of it under the site's monitor. The activity fills label1 onward with messages oldest
 * first, prefixed "You: " or "Support: ", and new feedback is sent through a dialog opened by the
 * send button. Results arrive asynchronously, so the tests poll with TestHost.await.
 */
package tat.example.ildar.seer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.identity.UserIdProvider;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Site;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private Site site;
    private String me;

    @Before
    public void setUp() {
        site = TestHost.start().site("city1");
        // The user id comes from the application's content resolver, and the tests key
        // site.support by it.
        me = UserIdProvider.getUserId(RuntimeEnvironment.getApplication().getContentResolver());
        // Every access to the site's maps in these tests happens while holding the site's monitor.
        synchronized (site) {
            site.support.remove(me);
        }
    }

    /** As the menu opens it: no extras. */
    private static Support_Activity open() {
        return Robolectric.setupActivity(Support_Activity.class);
    }

    private List<Site.SupportMessage> conversation() {
        synchronized (site) {
            // The copy is taken inside the lock so the caller gets a fixed snapshot; a user with
            // no entry yields an empty list.
            return List.copyOf(site.support.getOrDefault(me, List.of()));
        }
    }

    private static AlertDialog openFeedback(Support_Activity activity, String text) {
        // The text is entered only after the click that opens the dialog holding feedbackText.
        activity.findViewById(R.id.send_button).performClick();
        activity.feedbackText.setText(text);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheConversationOldestFirst() {
        // false marks a message from the user and true one from support, as the expected "You:"
        // and "Support:" prefixes show.
        site.addSupportMessage(me, false, "The map is empty");
        site.addSupportMessage(me, true, "Move closer to the city");

        Support_Activity activity = open();

        // Waiting for label2 is enough, since two messages fill only label1 and label2 and label3
        // stays GONE.
        TestHost.await(() -> activity.label2.getVisibility() == View.VISIBLE);
        assertEquals("You: The map is empty", activity.label1.getText().toString());
        assertEquals("Support: Move closer to the city", activity.label2.getText().toString());
        assertEquals(View.GONE, activity.label3.getVisibility());
    }

    @Test
    public void sentFeedbackIsStoredAndShownInTheConversation() {
        Support_Activity activity = open();

        openFeedback(activity, "Thanks for the app").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestHost.await(() -> activity.label1.getText().toString().equals("You: Thanks for the app"));
        assertEquals("Thanks for the app", conversation().get(0).text);
    }

    @Test
    public void noFeedbackIsSentWithoutTextOrOnNo() {
        Support_Activity activity = open();

        openFeedback(activity, "  ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the posted toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.message_empty_error), ShadowToast.getTextOfLatestToast());
        // The negative button closes the dialog without sending, even though the text is not
        // blank.
        openFeedback(activity, "Never mind").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Waits until the reloaded reply is an empty JSON array, proving neither the blank text
        // nor the negative button stored a message.
        TestHost.await(() -> activity.responseText.equals("[]"));
        assertTrue(conversation().isEmpty());
    }

    @Test
    public void aConversationLongerThanTheLabelsShowsItsNewestLines() {
        // 21 messages: more than the labels can hold.
        for (int i = 1; i <= 21; i++) {
            site.addSupportMessage(me, false, "line " + i);
        }

        Support_Activity activity = open();

        TestHost.await(() -> activity.label20.getVisibility() == View.VISIBLE);
        assertEquals("You: line 3", activity.label1.getText().toString());
        assertEquals("You: line 21", activity.label20.getText().toString());
    }
}
