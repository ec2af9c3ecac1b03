/*
 * Click handler whose mode picks the action. Mode 0 shows the main activity's help dialog, and any
 * other mode passes the target and the clicked view to a static method of another class. Mode 0
 * plays the click sound and logs the press before touching any window.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class QuestionDialogClickListener implements View.OnClickListener {

    private final int mode;

    private final Object target;

    public QuestionDialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            
            default:
                com.yandex.mobile.ads.impl.j0_2.c((com.yandex.mobile.ads.impl.j0_2)target, view);
                break;
            case 0:

                final Main_Activity mainActivity = (Main_Activity)target;
                mainActivity.playSoundIfEnabled();
                mainActivity.logEvent("press_question_button");
                try {
                    // isFinishing is checked both before building and again before showing the
                    // dialog. The catch below covers a window token that is no longer valid, in
                    // which case the click just ends.
                    if (!mainActivity.isFinishing()) {
                        mainActivity.loadingView.setVisibility(View.GONE);
                        // Set before the dialog appears and not cleared here; the dialog's button
                        // listeners run when the user answers.
                        mainActivity.questionDialogShown = true;
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainActivity);
                        builder.setTitle(R.string.main_help_title);
                        builder.setMessage(mainActivity.getResources().getString(R.string.main_help_message));
                        builder.setPositiveButton(R.string.exit_ok, new HelpDialogOkListener(mainActivity))
                                .setNegativeButton(R.string.alert_cancel_text, new MainDialogClickListener(mainActivity, 0));
                        if (!mainActivity.isFinishing()) {
                            final Dialog helpDialog = builder.create();
                            // With cancelable off, neither the back button nor an outside tap
                            // closes the dialog, so only the OK or Cancel button does.
                            helpDialog.setCancelable(false);
                            helpDialog.show();
                        }
                    }
                    break;
                }
                catch (WindowManager.BadTokenException ex) {
                    break;
                }
        }
    }
}
