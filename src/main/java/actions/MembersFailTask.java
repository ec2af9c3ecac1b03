package actions;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Create_Activity;

/**
 * Kind 2: the create screen was left before the new group's id came back, so the creation stops
 * there; its progress is hidden and it may create again.
 */
public final class MembersFailTask implements Runnable {

    public final int kind;
    public final Group_Create_Activity activity;

    public MembersFailTask(int kind, Group_Create_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.sending = false;
    }
}
