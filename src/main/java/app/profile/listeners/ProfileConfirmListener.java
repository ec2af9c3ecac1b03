package app.profile.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Positive button of the reset question: plays the click and sends the reset with a fresh holder.
 */
public final class ProfileConfirmListener implements DialogInterface.OnClickListener {

    public final My_Profile_Activity activity;

    public ProfileConfirmListener(My_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        My_Profile_Activity activity = this.activity;
        activity.playClickSound();
        activity.new MyProfileResetHolder().reset();
    }
}
