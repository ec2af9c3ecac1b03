package app.ui.handlers;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileSaveCallback;

/**
 * Runnable posted on the UI thread after a server status: kind 1 when the main screen's status
 * reply flags the user ("p" not 0, ServerStatusCallback), kind 2 when the own profile was saved
 * (ProfileSaveCallback; the reload follows from the callback).
 */
public final class ServerStatusTask implements Runnable {

    public final int kind;
    public final Object target;

    public ServerStatusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // TODO(Main_Activity): what the main screen shows for a flagged status; target is
                // the ServerStatusCallback, whose holder.outer.statusFlagged is already set.
                break;
            }
            default: {
                My_Profile_Activity profile = ((ProfileSaveCallback) target).owner.outer;
                profile.hideLoading();
                profile.showToast(profile.getResources().getString(R.string.my_profile_saved));
                break;
            }
        }
    }
}
