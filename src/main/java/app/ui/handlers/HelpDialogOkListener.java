package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * OK on the main screen's help dialog: the dialog closes and is not shown by itself again
 * ("helpshown").
 */
public final class HelpDialogOkListener implements DialogInterface.OnClickListener {

    public final Main_Activity mainActivity;

    public HelpDialogOkListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        mainActivity.playSoundIfEnabled();
        mainActivity.loadUrlAsync("helpshown", true);
        mainActivity.questionDialogShown = false;
        dialog.cancel();
    }
}
