package tasks;

import android.view.View;

import tat.example.ildar.seer.groups.CreateResultCallback;

/**
 * Kind 2 hides the create screen's progress when the last create step's reply cannot be read; the
 * callback has already shown internet_error and cleared sending.
 */
public final class GroupsErrorTask implements Runnable {

    public final int kind;
    public final Object target;

    public GroupsErrorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((CreateResultCallback) target).listener.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
