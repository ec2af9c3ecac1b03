package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MenuButtonClickListener implements View.OnClickListener {

    private final Main_Activity activity;

    public MenuButtonClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Main_Activity $this$1 = this.activity;
        $this$1.playSoundIfEnabled();
        // With the dialog enabled and not yet shown, the menu waits behind showDialogThen("menu").
        // Otherwise it opens at once.
        if ($this$1.dialogBeforeActionEnabled) {
            if ($this$1.dialogAlreadyShown == false) {
                $this$1.openMenuAfterDialog = true;
                $this$1.showDialogThen("menu");
            } else {
                $this$1.openMenu();
            }
        } else {
            $this$1.openMenu();
        }
    }
}
