package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Mode 0 starts mediaPlayer. Any other mode hides the back and cancel buttons and shows the main
 * buttons.
 */
public final class ViewVisibilityRunnable implements Runnable {

    private final int mode;

    private final Main_Activity activity;

    public ViewVisibilityRunnable(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default:
                // Скрываем кнопки возврата и отмены, показываем основные кнопки
                final Main_Activity $this$1 = this.activity;
                // GONE also frees the layout space, unlike INVISIBLE.
                $this$1.backButton.setVisibility(View.GONE);
                $this$1.cancelButton.setVisibility(View.GONE);
                $this$1.alertButton.setVisibility(View.VISIBLE);
                $this$1.feedButton.setVisibility(View.VISIBLE);
                $this$1.medalButton.setVisibility(View.VISIBLE);
                $this$1.menuButton.setVisibility(View.VISIBLE);
                $this$1.profileButton.setVisibility(View.VISIBLE);
                $this$1.chatButton.setVisibility(View.VISIBLE);
                $this$1.locationButton.setVisibility(View.VISIBLE);
                break;
            case 0:
                // mediaPlayer must be non-null and in a state that allows start().
                this.activity.mediaPlayer.start();
                break;
        }
    }
}
