package listeners;

import android.view.View;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.GroupChangeCallback;
import tat.example.ildar.seer.groups.Group_Change_Activity;

/**
 * Kind 0: the group's title and description could not be saved (no reply, or a failed one). The
 * progress goes, the failure is shown and the save may be tried again.
 */
public final class ChangeErrorRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ChangeErrorRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Group_Change_Activity activity = ((GroupChangeCallback) target).holder.activity;
        activity.loadingView.setVisibility(View.GONE);
        activity.showToast(activity.getResources().getString(R.string.group_change_error));
        activity.requestInProgress = false;
    }
}
