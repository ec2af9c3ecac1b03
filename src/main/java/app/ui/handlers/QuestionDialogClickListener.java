package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Mode 0 needs a Main_Activity target and shows the help dialog. Every other mode hands target and
 * view to the ads handler, so target must be of its type.
 */
public final class QuestionDialogClickListener implements View.OnClickListener {

    private final int mode;

    private final Object target;

    public QuestionDialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {

        Object target = this.target;
        switch (this.mode) {
            
            default:
                com.yandex.mobile.ads.impl.j0_2.c((com.yandex.mobile.ads.impl.j0_2)target, view);
                break;
            case 0:

                final Main_Activity $this$1 = (Main_Activity)target;
                $this$1.playSoundIfEnabled();
                $this$1.logEvent("press_question_button");
                try {
                    // isFinishing is checked before building and again before showing. A
                    // BadTokenException from showing is caught, and the click then ends quietly.
                    if (!$this$1.isFinishing()) {
                        $this$1.loadingView.setVisibility(View.GONE);
                        // Set before show(), so it stays true even if showing fails.
                        $this$1.questionDialogShown = true;
                        final androidx.appcompat.app.AlertDialog.Builder create = new androidx.appcompat.app.AlertDialog.Builder($this$1);
                        create.setTitle(R.string.main_help_title);
                        create.setMessage($this$1.getResources().getString(R.string.main_help_message));
                        create.setPositiveButton(R.string.exit_ok, new HelpDialogOkListener($this$1))
                                .setNegativeButton(R.string.alert_cancel_text, new MainDialogClickListener($this$1, 0));
                        if (!$this$1.isFinishing()) {
                            final Dialog create2 = create.create();
                            // Back or an outside touch won't close it; only the buttons act.
                            create2.setCancelable(false);
                            create2.show();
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
