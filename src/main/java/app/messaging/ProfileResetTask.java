package app.messaging;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Kind 3 (the only kind created): the server reset the own profile (its photo too); the screen
 * says so and loads the profile and the photo status again.
 */
public final class ProfileResetTask implements Runnable {

    public final int kind;
    public final My_Profile_Activity activity;

    public ProfileResetTask(int kind, My_Profile_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = this.activity;
        activity.showToast(activity.getResources().getString(R.string.my_profile_reset_done));
        activity.usimEnabled = false;
        activity.loadProfile();
        activity.loadImageStatus();
    }
}
