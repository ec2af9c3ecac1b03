/*
 * Dialog button handler that, unless the main activity is finishing, plays the click sound, starts
 * loading "tellfriends", runs TellFriendsTask on a new background thread and cancels the dialog.
 * While the activity is finishing, the dialog is left as it is.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class TellFriendsDialogListener implements DialogInterface.OnClickListener {

    private final Main_Activity main;

    public TellFriendsDialogListener(Main_Activity main) {
        this.main = main;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        if (main.isFinishing()) {
            return;
        }
        main.playSoundIfEnabled();
        main.loadUrlAsync("tellfriends", true);
        new Thread(new TellFriendsTask(main)).start();
        dialogInterface.cancel();
    }
}
