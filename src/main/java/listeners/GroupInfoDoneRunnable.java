package listeners;

import android.view.View;

import tat.example.ildar.seer.groups.GroupInfoLoadCallback;
import tat.example.ildar.seer.groups.Group_Change_Activity;

/**
 * Kind 1 ends the group info load: the progress goes, and the edit fields start from the group's
 * title and description unless something was typed into them already.
 */
public final class GroupInfoDoneRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public GroupInfoDoneRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Group_Change_Activity activity = ((GroupInfoLoadCallback) target).host.activity;
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (activity.groupName != null && activity.titleText.getText().length() == 0) {
            activity.titleText.setText(activity.groupName);
        }
        if (activity.groupDescription != null && activity.snippetText.getText().length() == 0) {
            activity.snippetText.setText(activity.groupDescription);
        }
    }
}
