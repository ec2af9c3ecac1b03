package app.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.CommentsListCallback;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/**
 * Kind 1 ends a load of group comments, whatever came back: the progress goes and the next page
 * may be asked for.
 */
public final class FinishLoadRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public FinishLoadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Group_Comments_List_Activity activity = ((CommentsListCallback) target).host.activity;
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.isLoading = false;
    }
}
