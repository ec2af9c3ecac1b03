/*
 * Completes message creation after a send. It posts the message id to set_image_status.php under
 * the activity's base URL, closes the sending dialog that DialogTask mode 0 showed, shows a
 * created toast and finishes the activity.
 */
package app.listeners;

import app.validation.RequestSender;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.R;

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
        // The chain holder.host.owner reaches the creating activity, whose messageId, vipStatus
        // and baseUrl are used.
        City_Create_Message_Activity createActivity = listener.owner;

        OkHttpClient api = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", createActivity.getAppUserId());
        builder.addFormDataPart("message_id", createActivity.messageId);
        builder.addFormDataPart("vip_status", createActivity.vipStatus);
        MultipartBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), createActivity.baseUrl,
                "cities/messages/set_image_status.php", requestBuilder);
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        Call executor = api.newCall(request);
        // The call is queued, not awaited, and the screen closes right after. StackTraceCallback
        // only prints failures.
        executor.enqueue(new StackTraceCallback());

        City_Create_Message_Activity.dismissDialog(createActivity, listener.dialog);
        createActivity.showToast(createActivity.getResources().getString(R.string.message_created));
        // finish() comes last, so the dismiss and the toast run while the activity is still alive.
        createActivity.finish();
    }
}
