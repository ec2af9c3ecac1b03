package app.profile.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Negative button of the reset question: plays the click and cancels the dialog; nothing is reset.
 */
public final class ProfileCancelListener implements DialogInterface.OnClickListener {

    public final My_Profile_Activity activity;

    public ProfileCancelListener(My_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.playClickSound();
        dialog.cancel();
    }
}
