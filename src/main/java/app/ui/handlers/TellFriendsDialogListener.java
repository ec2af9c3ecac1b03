package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class TellFriendsDialogListener implements DialogInterface.OnClickListener {

    private final Main_Activity activity;

    public TellFriendsDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        final Main_Activity $this$1 = this.activity;
        // When the activity is finishing, the dialog is not cancelled and no sound plays.
        if ($this$1.isFinishing()) {
            return;
        }
        $this$1.playSoundIfEnabled();
        $this$1.loadUrlAsync("tellfriends", true);
        // TellFriendsTask runs on a new thread, not the UI thread.
        new Thread((Runnable)new TellFriendsTask($this$1)).start();
        dialogInterface.cancel();
    }
}
