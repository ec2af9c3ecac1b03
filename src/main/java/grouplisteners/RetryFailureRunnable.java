package grouplisteners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeRetryCallback;

/**
 * Kind 0: a step of the new picture got no usable reply. The callback has shown the failure and
 * cleared requestInProgress; the progress goes.
 */
public final class RetryFailureRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public RetryFailureRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((GroupChangeRetryCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
