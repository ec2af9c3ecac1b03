package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.ServerStatusCallback;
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
                // The user is flagged for ad fraud ("adsfrod" is stored as 1): no more ads, and the
                // badge that says so (its tap shows why).
                Main_Activity main = ((ServerStatusCallback) target).holder.outer;
                main.stopAds();
                main.blockedView.setVisibility(View.VISIBLE);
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
