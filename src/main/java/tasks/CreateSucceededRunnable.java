package tasks;

import android.view.View;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.CreateResultCallback;
import tat.example.ildar.seer.groups.Group_Create_Activity;

/**
 * Kind 3 ends a successful creation: it says so, hides the progress, lets the screen close again
 * and closes it.
 */
public final class CreateSucceededRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public CreateSucceededRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Group_Create_Activity activity = ((CreateResultCallback) target).listener.activity;
        activity.showMessage(activity.getResources().getString(R.string.groups_show_success));
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.sending = false;
        activity.finish();
    }
}
