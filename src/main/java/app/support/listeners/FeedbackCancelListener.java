package app.support.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.menu.Support_Activity;

/**
 * "No" button of the feedback dialog: plays the click and cancels the dialog; nothing is sent.
 */
public final class FeedbackCancelListener implements DialogInterface.OnClickListener {

    public final Support_Activity activity;

    public FeedbackCancelListener(Support_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.playClickSound();
        dialog.cancel();
    }
}
