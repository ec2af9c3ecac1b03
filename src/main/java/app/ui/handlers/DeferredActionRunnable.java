/*
 * Runs a deferred action, where the mode decides both what type the untyped target must be and
 * what is done with it. Mode 0 opens a store page for a speech engine package from the main
 * activity. Mode 1 records a liked message id in preferences, mode 2 hides a group screen's
 * loading view, and mode 3 completes group creation. Any other mode expects a DefaultDrmSession
 * target. A target of the wrong type for its mode fails with ClassCastException when run.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.drm.DefaultDrmSession;

import java.util.HashSet;

import app.messaging.DispatchTask;
import app.validation.CueBundleValidator;
import app.validation.PrefsUtil;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;
import tat.example.ildar.seer.groups.CreateResultCallback;
import tat.example.ildar.seer.groups.GroupChangeRetryCallback;
import tat.example.ildar.seer.groups.Group_Create_Activity;

public final class DeferredActionRunnable implements Runnable {

    private final int mode;

    private final Object target;

    public DeferredActionRunnable(
        int mode,
        Object obj
    ) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            default:
                ((DefaultDrmSession)this.target).b(null);
                break;
            case 0:
                final Main_Activity main = (Main_Activity) this.target;
                main.ttsInstallRequested = true;
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                main.startActivity(intent);
                break;
            case 1:
                // Добавляем лайк в настройки
                final City_Comments_List_Activity comments = (City_Comments_List_Activity) this.target;
                final String messageId = comments.messageId;

                HashSet<String> stringSet;
                // When the key exists, the stored ids are copied into a new HashSet and the id is
                // added, so the stored set is not changed in place. An id that is already present
                // leaves the set as it was. When the key is missing, a one-element set is saved;
                // for example, messageId "17" gives {"17"}.
                if (comments.preferences.contains("mesidlike")) {
                    stringSet = new HashSet<>(PrefsUtil.getStringSet(comments.preferences, "mesidlike"));
                    stringSet.add(messageId);
                    CueBundleValidator.saveStringSet(comments.preferences, "mesidlike", stringSet);

                } else {
                    stringSet = new HashSet<>();
                    stringSet.add(messageId);

                    CueBundleValidator.saveStringSet(comments.preferences, "mesidlike", stringSet);
                }
                // Runs after the save in both branches, so the liked state shown matches what is
                // stored.
                comments.showLiked();
                break;
            case 3:
                final CreateResultCallback callback = (CreateResultCallback) this.target;
                final Group_Create_Activity.CreateResultHolder listener = callback.listener;
                final Group_Create_Activity createActivity = listener.activity;
                createActivity.showMessage(createActivity.getResources().getString(R.string.groups_show_success));
                // create_group.php made the creator a follower; the group page reads that from "followgroupid"
                final SharedPreferences settings = createActivity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                // Uses the same copy-then-save pattern as mode 1 to add the new group's mesId to
                // the followed set. An id that is already present leaves the saved set unchanged.
                final HashSet<String> followed = new HashSet<>(PrefsUtil.getStringSet(settings, "followgroupid"));
                followed.add(createActivity.mesId);
                CueBundleValidator.saveStringSet(settings, "followgroupid", followed);
                final DispatchTask nextFrame = new DispatchTask(2, callback);
                // The result runnable is posted before sending is cleared and finish() is
                // called.
                listener.activity.runOnUiThread(nextFrame);
                // runOnUiThread runs nextFrame at once when called on the UI thread and queues it
                // otherwise. Either way, it is handed off before sending is cleared and the screen
                // finishes.
                listener.activity.sending = false;
                listener.activity.finish();
                break;
            case 2:
                ((GroupChangeRetryCallback) this.target).host.activity.loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
