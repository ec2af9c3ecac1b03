package app.support.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.identity.UserIdProvider;

import okhttp3.MultipartBody;
import okhttp3.Request;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.menu.SupportLoadCallback;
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
     * Posts user_id, the text (text_message) and ru_status to users/support/send_support_message.php
     * on the support server; the reply goes to SupportLoadCallback with a new SupportClientHolder,
     * which reloads the conversation when the reply is a non-empty array.
     */
    private static void send(Support_Activity activity, String text) {
        Support_Activity.SupportClientHolder holder = activity.new SupportClientHolder();
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", UserIdProvider.getUserId(activity.getContentResolver()))
                .addFormDataPart("text_message", text)
                .addFormDataPart("ru_status", String.valueOf(activity.ruStatus))
                .build();
        Request request = new Request.Builder()
                .url(activity.getResources().getString(R.string.support_url) + "users/support/send_support_message.php")
                .post(form).build();
        holder.client.newCall(request).enqueue(new SupportLoadCallback(holder));
    }
}
