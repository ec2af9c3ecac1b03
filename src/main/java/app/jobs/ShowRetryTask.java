package app.jobs;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileStatusCallback;

/**
 * Kind 3 (the only kind created): the status reply did not parse; the own profile's loading state
 * ends and the data-load error is shown.
 */
public final class ShowRetryTask implements Runnable {

    public final int kind;
    public final Object target;

    public ShowRetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = ((ProfileStatusCallback) target).owner.outer;
        activity.hideLoading();
        activity.showError(activity.getResources().getString(R.string.error_data_load));
    }
}
