package app.support.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.menu.Support_Activity;

/**
 * "Yes" button of the feedback dialog: sends the text typed in feedbackText to support. An empty
 * text is not sent; a toast asks for one.
 */
public final class FeedbackSendListener implements DialogInterface.OnClickListener {

    public final Support_Activity activity;

    public FeedbackSendListener(Support_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Support_Activity activity = this.activity;
        activity.playClickSound();
        String text = activity.feedbackText == null ? "" : activity.feedbackText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.message_empty_error), Toast.LENGTH_SHORT).show();
            return;
        }
        send(activity, text);
    }

    /**
     * Posts the text for this user; the reply goes to SupportLoadCallback with a new
     * SupportClientHolder, which reloads the conversation when the reply is a non-empty array.
     */
    private static void send(Support_Activity activity, String text) {
        // TODO(Support_Activity): post user_id, the text and ru_status to the support send path
        // (not known yet) with activity.new SupportClientHolder().client and a SupportLoadCallback.
    }
}
