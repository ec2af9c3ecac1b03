package app.ui.handlers;

import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Kind 0 (the only kind created): the server says a new version is out ("v" == 1); a dialog offers
 * the store page (MarketLinkTask kind 0). It is also that dialog's "yes" button.
 */
public final class ShowInfoTask implements Runnable, DialogInterface.OnClickListener {

    public final int kind;
    public final Main_Activity activity;

    public ShowInfoTask(int kind, Main_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.main_update_title);
                builder.setMessage(R.string.main_update_message);
                builder.setPositiveButton(R.string.yes, this);
                builder.setNegativeButton(R.string.no, new CancelDialogListener(activity));
                builder.create().show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playSoundIfEnabled();
        dialog.cancel();
        activity.runOnUiThread(new MarketLinkTask(0, activity));
    }
}
