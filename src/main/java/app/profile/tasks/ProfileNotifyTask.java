package app.profile.tasks;

import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileNotifyCallback;

/**
 * Runs on the UI thread after any reply to the notify request: the loading state ends.
 */
public final class ProfileNotifyTask implements Runnable {

    public final ProfileNotifyCallback callback;

    public ProfileNotifyTask(ProfileNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        activity.hideLoading();
        // TODO(My_Profile_Activity): what the screen shows once the notify request is answered.
    }
}
