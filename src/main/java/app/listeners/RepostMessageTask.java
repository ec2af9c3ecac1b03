/*
 * Reposts a city message and opens the system share sheet. It posts user_id, message_id and
 * vip_status to repost_message.php without waiting for the reply. It then builds a SEND intent
 * from draftText and the share text, hides the progress bar and starts a chooser.
 */
package app.listeners;

import android.content.Intent;

import app.validation.RequestSender;
import app.validation.MediaSourceValidator;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class RepostMessageTask implements Runnable {
    public final City_Messages_List_Activity activity;
    public final String text;

    public RepostMessageTask(City_Messages_List_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        City_Messages_List_Activity messagesActivity = activity;
        // When text is empty, the value of buildShareUri(cityName) is shared instead.
        String shareText = text.equals("")
                ? String.valueOf(City_Messages_List_Activity.buildShareUri(messagesActivity.cityName))
                : text;
        OkHttpClient api = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", messagesActivity.getAppUserId());
        builder.addFormDataPart("message_id", messagesActivity.cityName);
        builder.addFormDataPart("vip_status", messagesActivity.vipStatus);
        MultipartBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), messagesActivity.baseUrl,
                "cities/messages/repost_message.php", requestBuilder);
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        Call executor = api.newCall(request);
        // The response is closed unread and failures are only printed, so the share sheet opens
        // whether or not the repost succeeds.
        executor.enqueue(new StackTraceCallback());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT",
                MediaSourceValidator.concatThree(new StringBuilder(),
                        messagesActivity.draftText, " \n", shareText));
        intent.setType("text/html");
        // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read a content URI
        // carried in the intent.
        intent.addFlags(1);
        messagesActivity.progressBar.setVisibility(4);
        messagesActivity.startActivity(
                Intent.createChooser(intent, ""));
    }
}
