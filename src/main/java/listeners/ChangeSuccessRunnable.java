package listeners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeResultCallback;
import tat.example.ildar.seer.groups.Group_Change_Activity;

/**
 * Kind 1: the new picture was confirmed, so the change is done: the server is asked whether the
 * group shows it now, and GroupChangeCheckCallback closes the screen when it does.
 */
public final class ChangeSuccessRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ChangeSuccessRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Group_Change_Activity activity = ((GroupChangeResultCallback) target).host.activity;
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.requestInProgress = false;
        Group_Change_Activity.GroupChangeCheckTask.execute(activity.new GroupChangeCheckTask());
    }
}
