package grouplisteners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupChangeResultCallback;

/**
 * The server refused to confirm the new picture. The callback has shown the failure and cleared
 * requestInProgress; the progress goes.
 */
public final class ChangeRejectedRunnable implements Runnable {

    public final GroupChangeResultCallback callback;

    public ChangeRejectedRunnable(GroupChangeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.host.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
