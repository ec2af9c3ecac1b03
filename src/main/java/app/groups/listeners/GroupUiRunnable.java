package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Create_Activity;

/** Kind 1 shows the create screen's progress while its create request is under way. */
public final class GroupUiRunnable implements Runnable {

    public final int kind;
    public final Object holder;

    public GroupUiRunnable(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ((Group_Create_Activity.MesIdHolder) holder).activity.progressView.setVisibility(View.VISIBLE);
    }
}
