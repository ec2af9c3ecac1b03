package listeners;

import android.content.Intent;
import android.view.View;

import app.listeners.StackTraceCallback;
import app.validation.MediaSourceValidator;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Kind 0 ends a share from the comment screen once the short link is known ("" when it could not
 * be made: the long link is shared instead). The repost is reported to the server without
 * waiting, the progress bar hides and the share sheet opens with the message text, " \n" and the
 * link.
 */
public final class ShortLinkTask implements Runnable {

    public final City_Comments_List_Activity owner;

    public final int kind;

    public final String link;

    public ShortLinkTask(City_Comments_List_Activity owner, int kind, String link) {
        this.owner = owner;
        this.kind = kind;
        this.link = link;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            return;
        }
        City_Comments_List_Activity owner = this.owner;
        String link = this.link.equals("")
                ? String.valueOf(City_Comments_List_Activity.buildLongLink(owner.shareMessageId))
                : this.link;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", owner.getAppUserId());
        builder.addFormDataPart("message_id", owner.shareMessageId);
        builder.addFormDataPart("vip_status", owner.vipStatus);
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), owner.baseUrl, "cities/messages/repost_message.php", requestBuilder);
        requestBuilder.method("POST", builder.build());
        new OkHttpClient().newCall(requestBuilder.build()).enqueue(new StackTraceCallback());

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, MediaSourceValidator.concatThree(new StringBuilder(), owner.shareMessageText, " \n", link));
        intent.setType("text/html");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.isSharing = false;
        owner.startActivity(Intent.createChooser(intent, ""));
    }
}
