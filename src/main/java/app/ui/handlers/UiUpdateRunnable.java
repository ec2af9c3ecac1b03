/*
 * Each kind casts target to a different type, so kind and target must match or the cast throws
 * ClassCastException. Kinds 1 and 2 hide a progress view, reaching the activity through the
 * callback's fields.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.GroupChangeRetryCallback;
import tat.example.ildar.seer.groups.MesIdCallback;
import tat.example.ildar.seer.groups.YesFlagCallback;
import tat.example.ildar.seer.R;

/** Runs one of several small UI updates, chosen by kind. */
public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public UiUpdateRunnable(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 expects the main activity and shows the point_too_far message.
            case 0:
                ((Main_Activity) target).showMessage(((Main_Activity) target).getResources().getString(R.string.point_too_far));
                break;
            case 1:
                ((GroupChangeRetryCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ((MesIdCallback) target).listener.activity.progressView.setVisibility(View.INVISIBLE);
                break;
            // Every kind other than 0, 1 and 2 lands here, including negative values, and sets
            // requestState to 1 through the callback's holder.
            default:
                ((YesFlagCallback) target).holder.activity.requestState = 1;
                break;
        }
    }
}
