/*
 * Runs one of two jobs chosen by kind. Kind 0 hides the progress view of the activity reached
 * through a CreateRetryCallback's listener; any other value passes the target to
 * Groups_List_Activity.finishLoading.
 */
package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.CreateRetryCallback;
import tat.example.ildar.seer.groups.Groups_List_Activity;

public final class GroupsHideRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public GroupsHideRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CreateRetryCallback cb = (CreateRetryCallback) this.target;
                // INVISIBLE keeps the view's space in the layout, so the views around it do not
                // shift.
                cb.listener.activity.progressView.setVisibility(View.INVISIBLE);
                return;
            default:
                Groups_List_Activity.finishLoading((Groups_List_Activity) this.target);
        }
    }
}
