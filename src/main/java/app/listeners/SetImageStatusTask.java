package app.listeners;

import calls.CallExecutor;
import helpers.RequestUrls;
import http.ApiCall;
import http.FormBody;
import http.HttpRequest;
import tat.example.ildar.seer.cities.City_Create_Message_Activity;

/**
 * Posts the image status of a city message, then dismisses the sending dialog and finishes the
 * activity.
 */
public final class SetImageStatusTask implements Runnable {
    public final tat.example.ildar.seer.cities
            .CityCreateMessageSendCallback holder;

    public SetImageStatusTask(tat.example.ildar.seer.cities
            .CityCreateMessageSendCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        City_Create_Message_Activity.MessageSendListener listener =
                holder.host;
        City_Create_Message_Activity createActivity = listener.this$0;

        ApiCall api = new ApiCall();
        FormBody.FormBodyBuilder builder = new FormBody.FormBodyBuilder();
        builder.setType(FormBody.FORM);
        builder.addField("user_id", createActivity.getUserId());
        builder.addField("message_id", createActivity.messageId);
        builder.addField("vip_status", createActivity.vipStatus);
        FormBody body = builder.build();
        HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
        RequestUrls.setUrl(new StringBuilder(), createActivity.baseUrl,
                "cities/messages/set_image_status.php", requestBuilder);
        requestBuilder.method("POST", body);
        HttpRequest request = requestBuilder.build();
        CallExecutor executor = new CallExecutor(api, request);
        // Failures are only printed. The activity finishes without waiting for the response.
        executor.enqueue(new StackTraceCallback());

        // The dialog from DialogTask mode 0 is dismissed before finish() so it is not left on a
        // closing window.
        City_Create_Message_Activity.dismissDialog(createActivity, listener.progressDialog);
        createActivity.showToast(createActivity.getResources().getString(2131886799));
        createActivity.finish();
    }
}
