/*
 * Runs one of four jobs chosen by kind, casting first and second to suit each. Kind 0 posts a
 * repost form for the activity's current message and then opens a share chooser with the text.
 * Kind 1 reports a released video decoder to a renderer event dispatcher's listener, and kind 2
 * hands first and second to wi.b. Any other kind runs first as a Runnable and passes any exception
 * to second before rethrowing it.
 */
package app.groups.listeners;

import android.content.Intent;

import app.validation.MediaSourceValidator;
import app.validation.RequestSender;

import tat.example.ildar.seer.groups.NoOpCallback;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.yandex.mobile.ads.impl.m5;
import com.yandex.mobile.ads.impl.wi;

import j4.m_2$a;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class MessageTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageTaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object a = this.second;
        Object b = this.first;
        switch (this.kind) {
            case 0: {
                // Report the repost to the server, then open the share chooser
                Group_Messages_List_Activity activity = (Group_Messages_List_Activity) b;
                String text = (String) a;
                // An empty text is replaced by share content built from the activity's messageId
                // and messageExtra.
                if (text.equals("")) {
                    text = String.valueOf(Group_Messages_List_Activity.buildShareContent(activity.messageId, activity.messageExtra));
                }
                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
                bodyBuilder.setType(okhttp3.MultipartBody.FORM);
                // The form carries three fields: user_id, message_id and group_id.
                bodyBuilder.addFormDataPart("user_id", activity.getAppUserId());
                bodyBuilder.addFormDataPart("message_id", activity.messageId);
                bodyBuilder.addFormDataPart("group_id", activity.groupId);
                okhttp3.MultipartBody body = bodyBuilder.build();
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "groups/messages/repost_message.php", builder);
                builder.method("POST", body);
                okhttp3.Request request = builder.build();
                // The response goes to NoOpCallback; nothing here checks it before the share
                // chooser opens.
                client.newCall(request).enqueue(new NoOpCallback());
                // The shared text is built from shareTitle, " \n" and the text.
                String message = MediaSourceValidator.concatThree(new StringBuilder(), activity.shareTitle, " \n", text);
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", message);
                shareIntent.setType("text/html");
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
                shareIntent.addFlags(1);
                // 4 is View.INVISIBLE; the share progress view is hidden before the chooser
                // appears.
                activity.shareProgress.setVisibility(4);
                activity.startActivity(Intent.createChooser(shareIntent, ""));
                return;
            }
            case 1: {
                VideoRendererEventListener.EventDispatcher builder = (VideoRendererEventListener.EventDispatcher) b;
                // second, cast to String, is passed on as the released decoder's name.
                builder.listener.onVideoDecoderReleased((String) a);
                return;
            }
            case 2:
                wi.b((wi) b, (m5) a);
                return;
            default: {
                Runnable r = (Runnable) b;
                try {
                    r.run();
                    return;
                } catch (Exception e) {
                    ((m_2$a) a).this$0.k(e);
                    throw e;
                }
            }
        }
    }
}
