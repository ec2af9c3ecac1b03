package grouplisteners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeResultCallback;

/**
 * Kind 0: the picture's confirming reply could not be read. The callback has shown the failure and
 * cleared requestInProgress; the progress goes.
 */
public final class ChangeParseErrorRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ChangeParseErrorRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((GroupChangeResultCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
