package app.profile.tasks;

import tat.example.ildar.seer.profile.MyProfileLoadCallback;
import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Shows a loaded own profile on the UI thread: the loading dialog closes, then the reply text is
 * shown.
 */
public final class ProfileLoadTask implements Runnable {

    public final MyProfileLoadCallback callback;
    public final String response;

    public ProfileLoadTask(MyProfileLoadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        activity.hideLoading();
        // TODO(My_Profile_Activity): parse the load reply (its shape is not known yet) into the
        // screen's views.
    }
}
