package tasks;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.UserProfileCallback;
import tat.example.ildar.seer.groups.GroupMembersCallback;

/**
 * Runnable chosen by kind: kind 1 tells the main screen that the marker author's reply could not
 * be read; kind 3 redraws the group header once its member strip was loaded.
 */
public final class ShowErrorTask implements Runnable {

    public final int kind;
    public final Object target;

    public ShowErrorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Main_Activity activity = ((UserProfileCallback) target).holder.outer;
                activity.showMessage(activity.getResources().getString(R.string.main_profile_error));
                break;
            }
            default: {
                GroupMembersCallback callback = (GroupMembersCallback) target;
                // addMember filled the strip on the network thread; the header is redrawn here.
                callback.activityHolder.activity.headerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
