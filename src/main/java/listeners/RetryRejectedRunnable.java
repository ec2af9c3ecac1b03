package listeners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeRetryCallback;

/**
 * Kind 1: the server refused a step of the new picture. The callback has shown the failure and
 * cleared requestInProgress; the progress goes.
 */
public final class RetryRejectedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public RetryRejectedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((GroupChangeRetryCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
