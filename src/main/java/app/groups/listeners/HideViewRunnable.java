/*
 * Hides a loading indicator reached through the OkHttp callback it holds. Kind 0 hides the
 * progress view behind a CreateRetryCallback; any other kind hides the load-more view behind a
 * GroupsAppendCallback.
 */
package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.CreateRetryCallback;
import tat.example.ildar.seer.groups.GroupsAppendCallback;

public final class HideViewRunnable implements Runnable {
    public final okhttp3.Callback target;
    public final int kind;

    public HideViewRunnable(okhttp3.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CreateRetryCallback cb = (CreateRetryCallback) this.target;
                cb.listener.activity.progressView.setVisibility(View.INVISIBLE);
                return;
            default:
                // The target must be of the type its kind expects, or the cast throws
                // ClassCastException.
                GroupsAppendCallback cb2 = (GroupsAppendCallback) this.target;
                cb2.holder.activity.loadMoreView.setVisibility(View.INVISIBLE);
        }
    }
}
