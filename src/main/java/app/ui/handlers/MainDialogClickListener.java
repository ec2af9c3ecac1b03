package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * Kind 0 (the only kind created): closes the main screen's help dialog (it comes back at the next
 * start until OK is pressed).
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;
    public final int kind;

    public MainDialogClickListener(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playSoundIfEnabled();
        activity.questionDialogShown = false;
        dialog.cancel();
    }
}
