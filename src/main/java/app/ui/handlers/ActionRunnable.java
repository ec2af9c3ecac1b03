/*
 * Runnable that runs one of several small UI jobs, chosen by the action code passed to its
 * constructor. It casts the untyped target to whatever type that job needs. Code 0 sends a
 * plain-text share intent from Main_Activity, 1 hides the loading view of a group-change screen
 * and clears its requestInProgress flag, 2 shows a downloading message on the hashtag list, and
 * any other code takes the default branch. A target of the wrong type for its code throws
 * ClassCastException when run.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.groups.listeners.ToastOrAdRunnable;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.GroupChangeCallback;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.HashTagsCallback;

public final class ActionRunnable implements Runnable{
    /**
     * Selects the branch in run(); every value other than 0, 1 or 2 goes to the default branch.
     */
    public final int action;
    public final Object target;

    public ActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name, one space, then the get_app string, both read
                // from the target's resources when the runnable executes.
                sendIntent.putExtra(Intent.EXTRA_TEXT, target.getResources().getString(R.string.app_name) + " " + target.getResources().getString(R.string.get_app));
                sendIntent.setType("text/plain");
                target.startActivity(sendIntent);
                break;
            }
            case 1: {
                GroupChangeCallback target = (GroupChangeCallback) this.target;
                // This undoes the guard that GroupListClickListener case 2 sets just before
                // enqueuing the change request, so the save button's handler accepts clicks again.
                target.holder.activity.loadingView.setVisibility(View.GONE);
                // The save failed, so it may be tried again.
                target.holder.activity.requestInProgress = false;
                break;
            }
            case 2: {
                HashTagsCallback callback = (HashTagsCallback) this.target;
                Group_HashTags_List_Activity target = callback.host.activity;
                final String message = target.getResources().getString(R.string.downloading_list);
                // Routed through runOnUiThread, so this branch may itself be run from any thread;
                // ToastOrAdRunnable receives mode 0 and the looked-up message.
                target.runOnUiThread(new ToastOrAdRunnable(target, 0, message));
                break;
            }
            default: {
                com.google.android.material.timepicker.d_2 target = (com.google.android.material.timepicker.d_2) this.target;
                target.h();
                break;
            }
        }
    }
}
