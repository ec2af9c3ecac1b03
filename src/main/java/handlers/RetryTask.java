package handlers;

import android.view.View;

import tat.example.ildar.seer.groups.CreateRetryCallback;

/**
 * Kind 1 hides the create screen's progress when its second step could not be sent; the callback
 * has already shown internet_error and cleared sending.
 */
public final class RetryTask implements Runnable {

    public final int kind;
    public final Object target;

    public RetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((CreateRetryCallback) target).listener.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
