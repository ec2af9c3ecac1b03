package app.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.CreateResultCallback;

/** Kind 2 hides the create screen's progress once the group was created. */
public final class ResultUiRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ResultUiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((CreateResultCallback) target).listener.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
