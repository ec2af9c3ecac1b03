package grouplisteners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeResultCallback;

/**
 * Kind 0: the picture's confirming request got no reply. The callback has shown the failure and
 * cleared requestInProgress; the progress goes.
 */
public final class ChangeFailureRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ChangeFailureRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((GroupChangeResultCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
