/*
 * Handles a two-item dialog about a group message. Item 0 reports the message, and item 1 passes
 * the stored text to the own-item or other-item handler, depending on isOwn. A report posts a
 * multipart form with user_id and message_id to groups/messages/report_message.php under the base
 * URL, and the response goes to ReportMessageCallback. The reported message comes from the
 * activity's messageId, not from this listener's text, so messageId must be set before the dialog
 * is answered.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import app.validation.RequestSender;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.ReportMessageCallback;

public final class MessageReportDialogListener implements DialogInterface.OnClickListener {
    public final Group_Messages_List_Activity activity;
    public final boolean isOwn;
    public final String text;

    public MessageReportDialogListener(Group_Messages_List_Activity activity, boolean isOwn, String text) {
        this.activity = activity;
        this.isOwn = isOwn;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Group_Messages_List_Activity activity = this.activity;
        if (which == 0) {
            activity.onUserAction();
            Group_Messages_List_Activity.ReportMessageRequest request = activity.new ReportMessageRequest();
            okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
            bodyBuilder.setType(okhttp3.MultipartBody.FORM);
            bodyBuilder.addFormDataPart("user_id", activity.getAppUserId());
            bodyBuilder.addFormDataPart("message_id", activity.messageId);
            okhttp3.MultipartBody body = bodyBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "groups/messages/report_message.php", requestBuilder);
            requestBuilder.method("POST", body);
            okhttp3.Request httpRequest = requestBuilder.build();
            // The request object supplies the HTTP client and is also wrapped by the callback that
            // handles the response.
            okhttp3.OkHttpClient client = request.client;
            RequestSender.newCall(client, client, httpRequest).enqueue(new ReportMessageCallback(request));
        } else if (which == 1) {
            boolean z = this.isOwn;
            String message = this.text;
            if (z) {
                activity.handleOwnItem(message);
            } else {
                activity.handleOtherItem(message);
            }
        }
    }
}
