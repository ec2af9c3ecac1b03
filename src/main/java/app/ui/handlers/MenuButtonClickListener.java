/*
 * Menu button handler. After the click sound, it opens the menu directly, unless the pre-action
 * dialog is enabled and not yet shown. In that case it sets openMenuAfterDialog and shows the
 * dialog keyed "menu" instead.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MenuButtonClickListener implements View.OnClickListener {

    private final Main_Activity main;

    public MenuButtonClickListener(Main_Activity main) {
        this.main = main;
    }

    @Override
    public final void onClick(final View view) {
        main.playSoundIfEnabled();
        if (main.dialogBeforeActionEnabled) {
            if (main.dialogAlreadyShown == false) {
                main.openMenuAfterDialog = true;
                main.showDialogThen("menu");
            } else {
                main.openMenu();
            }
        } else {
            main.openMenu();
        }
    }
}
