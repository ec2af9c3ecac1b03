package app.listeners;

import android.content.DialogInterface;

import calls.CallExecutor;
import handlers.ResponseHandler;
import helpers.RequestUrls;
import http.ApiCall;
import http.FormBody;
import http.HttpRequest;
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
            // A url containing baseUrl only refreshes the list without a delete request. Any other
            // url becomes deleteUrl and serves as the request base.
            if (url.contains(baseUrl)) {
                City_Messages_List_Activity.RefreshMessagesTask.execute(activity.new RefreshMessagesTask());
            } else {
                activity.deleteUrl = url;
                ApiCall api = new ApiCall();
                FormBody.FormBodyBuilder builder = new FormBody.FormBodyBuilder();
                builder.setType(FormBody.FORM);
                builder.addField("user_id", activity.getUserId());
                builder.addField("message_id", activity.selectedMessageId);
                builder.addField("vip_status", String.valueOf(activity.vipStatus));
                FormBody body = builder.build();
                HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
                RequestUrls.setUrl(new StringBuilder(), activity.deleteUrl,
                        "cities/messages/delete_message.php", requestBuilder);
                requestBuilder.method("POST", body);
                HttpRequest request = requestBuilder.build();
                // The refresh starts right after enqueueing, not after the response, so it can
                // still show the message.
                new CallExecutor(api, request).enqueue(new ResponseHandler(3));
                City_Messages_List_Activity.RefreshMessagesTask.execute(activity.new RefreshMessagesTask());
            }
        }
    }
}
