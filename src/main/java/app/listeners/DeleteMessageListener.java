package app.listeners;

import android.content.DialogInterface;

import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class DeleteMessageListener
        implements DialogInterface.OnClickListener {
    public final City_Messages_List_Activity activity;
    public final String url;

    public DeleteMessageListener(City_Messages_List_Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the first choice (which == 0) acts, and any other choice does nothing.
        if (which == 0) {
            activity.playClickSound();
            String baseUrl = activity.baseUrl;
            // A url containing baseUrl needs only the delete on baseUrl, whose reply reloads the
            // list. Any other url becomes deleteUrl and gets the same delete first.
            if (url.contains(baseUrl)) {
                City_Messages_List_Activity.DeleteMessageTask.execute(activity.new DeleteMessageTask());
            } else {
                activity.deleteUrl = url;
                OkHttpClient api = new OkHttpClient();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("user_id", activity.getAppUserId());
                builder.addFormDataPart("message_id", activity.selectedMessageId);
                builder.addFormDataPart("vip_status", String.valueOf(activity.vipStatus));
                MultipartBody body = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                RequestSender.buildUrl(new StringBuilder(), activity.deleteUrl,
                        "cities/messages/delete_message.php", requestBuilder);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                // The delete on baseUrl starts right after enqueueing, not after the response;
                // its reply reloads the list.
                api.newCall(request).enqueue(new StackTraceCallback());
                City_Messages_List_Activity.DeleteMessageTask.execute(activity.new DeleteMessageTask());
            }
        }
    }
}
