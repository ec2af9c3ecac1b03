/*
 * Dialog button handler for the main activity that plays the click sound, if enabled, and then
 * calls cancel(). Unlike dismiss(), cancel() also fires any cancel listener on the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    private final Main_Activity activity;

    public CancelDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.playSoundIfEnabled();
        dialogInterface.cancel();
    }
}
