/*
 * Runnable whose kind picks the action. Kind 0 reports a repost of a Main_Activity's selected
 * marker as a multipart POST, then starts an ActivityUiRunnable on a new thread with the share
 * text. Any other kind shows text as a long, centred toast on a Group_Messages_List_Activity,
 * replacing any earlier toast.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;


import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.NoOpCallback;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class RepostTask implements Runnable {

    public final int kind;
    public final FragmentActivity activity;
    /**
     * For kind 0 this is the share text, where an empty string means build it from the position;
     * for other kinds it is the toast message.
     */
    public final String text;

    public RepostTask(FragmentActivity activity, String text, int kindIndex) {
        kind = kindIndex;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) activity;
                // An empty text falls back to the URI built from the marker's id and coordinates;
                // any other text is shared unchanged.
                String shareText = text.equals("") ? String.valueOf(Main_Activity.buildShareUri(main.posId, main.posLat, main.posLon)) : text;
                // Reports the repost of the selected marker to the server.
                Main_Activity.UserCountCallback callback = main.new UserCountCallback();
                MultipartBody.Builder body = new MultipartBody.Builder();
                body.setType(MultipartBody.FORM);
                // All five parts are plain form fields, and their names are the keys the server
                // script receives.
                body.addFormDataPart("user_id", callback.outer.getAppUserId());
                body.addFormDataPart("pos_id", callback.outer.posId);
                body.addFormDataPart("pos_type", callback.outer.posType);
                body.addFormDataPart("pos_lat", callback.outer.posLat);
                body.addFormDataPart("pos_lon", callback.outer.posLon);
                MultipartBody formBody = body.build();
                Request.Builder builder = new Request.Builder();
                RequestSender.buildUrl(new StringBuilder(), callback.outer.currentServer, "markers/repost_marker.php", builder);
                builder.method("POST", formBody);
                Request request = builder.build();
                OkHttpClient client = callback.client;
                // The POST is enqueued rather than executed, so the share step below starts
                // without waiting for the server's reply.
                DivPreloadValidator.createEntry(client, client, request).enqueue(new NoOpCallback());
                // A separate thread keeps the share step off the thread that runs this task.
                new Thread(new ActivityUiRunnable(main, 0, shareText)).start();
                break;
            }
            default: {
                Group_Messages_List_Activity messages = (Group_Messages_List_Activity) activity;
                try {
                    // Same replace-the-toast steps as in DeferredActionTask: skip a finishing
                    // activity, cancel the old toast, keep the new one on the activity and catch
                    // BadTokenException from a stale window.
                    if (!messages.isFinishing()) {
                        Toast toast = messages.toast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        messages.toast = Toast.makeText(messages, text, Toast.LENGTH_LONG);
                        messages.toast.setGravity(Gravity.CENTER, 0, 0);
                        messages.toast.show();
                    }
                } catch (WindowManager.BadTokenException unused) {
                }
            }
        }
    }
}
