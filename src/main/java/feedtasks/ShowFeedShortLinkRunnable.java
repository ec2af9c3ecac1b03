package feedtasks;

import android.content.Intent;
import android.view.View;

import app.listeners.StackTraceCallback;
import app.validation.MediaSourceValidator;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;

/**
 * Ends a share from the feed once the short link is known ("" when it could not be made: the
 * long link is shared instead). A feed post is a group message, so the repost is reported to the
 * group's repost path without waiting; then the progress bar hides and the share sheet opens with
 * the post's text, " \n" and the link.
 */
public final class ShowFeedShortLinkRunnable implements Runnable {

    public final Feed_Posts_List_Activity activity;

    public final String link;

    public ShowFeedShortLinkRunnable(Feed_Posts_List_Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void run() {
        Feed_Posts_List_Activity activity = this.activity;
        String link = this.link.equals("")
                ? String.valueOf(City_Messages_List_Activity.buildShareUri(activity.sharePostId))
                : this.link;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", activity.getAppUserId());
        builder.addFormDataPart("message_id", activity.sharePostId);
        builder.addFormDataPart("group_id", activity.shareGroupId);
        Request.Builder requestBuilder = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "groups/messages/repost_message.php", requestBuilder);
        requestBuilder.method("POST", builder.build());
        new OkHttpClient().newCall(requestBuilder.build()).enqueue(new StackTraceCallback());

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, MediaSourceValidator.concatThree(new StringBuilder(), activity.sharePostText, " \n", link));
        intent.setType("text/html");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.isSharing = false;
        activity.startActivity(Intent.createChooser(intent, ""));
    }
}
