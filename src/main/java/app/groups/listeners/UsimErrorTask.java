package app.groups.listeners;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileUsimCallback;

/**
 * Kind 2 (the only kind created): the usim reply did not parse; the own profile's loading state
 * ends and the data-load error is shown.
 */
public final class UsimErrorTask implements Runnable {

    public final int kind;
    public final Object target;

    public UsimErrorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = ((ProfileUsimCallback) target).owner.outer;
        activity.hideLoading();
        activity.showError(activity.getResources().getString(R.string.error_data_load));
    }
}
