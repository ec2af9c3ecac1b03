package app.profile.tasks;

import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileUsimCallback;

/**
 * Applies a usim reply on the UI thread. usimEnabled is already set by the callback.
 */
public final class ProfileUsimTask implements Runnable {

    public final ProfileUsimCallback callback;
    public final String response;

    public ProfileUsimTask(ProfileUsimCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        activity.showUsimStatus();
        // TODO(My_Profile_Activity): show the reply's other keys (not known yet).
    }
}
