/*
 * Dialog click handler for the main screen's like prompt. It plays the optional sound and reports
 * the like through loadUrlAsync. It then starts an ActivityUiRunner, which hands a market link
 * runnable to the UI thread.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class LikeDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final Main_Activity mainActivity;

    public LikeDialogClickListener(Main_Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        mainActivity.playSoundIfEnabled();
        // Reports "likeappsuccessful", then starts ActivityUiRunner on a new thread; the dialog
        // is cancelled last.
        mainActivity.loadUrlAsync("likeappsuccessful", true);
        (new Thread(new ActivityUiRunner(mainActivity))).start();
        dialog.cancel();
    }
}
