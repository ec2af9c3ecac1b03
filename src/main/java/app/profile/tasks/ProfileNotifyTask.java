package app.profile.tasks;

import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileNotifyCallback;

/**
 * Runs on the UI thread after any reply to the sign-in notice: the profile is loaded again, since
 * the server gives a user without a name the account's name.
 */
public final class ProfileNotifyTask implements Runnable {

    public final ProfileNotifyCallback callback;

    public ProfileNotifyTask(ProfileNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        if (!activity.isFinishing()) {
            activity.loadProfile();
        }
    }
}
