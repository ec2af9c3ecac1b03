package handlers;

import android.view.View;

import tat.example.ildar.seer.groups.CommentDetailCallback;

/** Kind 1 ends the load of the group message the comment screen shows: its progress goes. */
public final class DetailFinishRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DetailFinishRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((CommentDetailCallback) target).host.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
