/*
 * Runnable for the main activity. Mode 0 starts its media player. Any other mode restores the
 * normal button bar by removing the back and cancel buttons and showing the seven main buttons. It
 * changes views, so it has to run on the UI thread.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class ViewVisibilityRunnable implements Runnable {

    private final int mode;

    private final Main_Activity main;

    public ViewVisibilityRunnable(Main_Activity main, int mode) {
        this.mode = mode;
        this.main = main;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default:
                // Скрываем кнопки возврата и отмены, показываем основные кнопки
                // GONE also frees the layout space, unlike INVISIBLE.
                main.backButton.setVisibility(View.GONE);
                main.cancelButton.setVisibility(View.GONE);
                main.alertButton.setVisibility(View.VISIBLE);
                main.feedButton.setVisibility(View.VISIBLE);
                main.medalButton.setVisibility(View.VISIBLE);
                main.menuButton.setVisibility(View.VISIBLE);
                main.profileButton.setVisibility(View.VISIBLE);
                main.chatButton.setVisibility(View.VISIBLE);
                main.locationButton.setVisibility(View.VISIBLE);
                break;
            case 0:
                // MediaPlayer.start() needs a prepared, paused or completed player and fails in
                // other states.
                this.main.mediaPlayer.start();
                break;
        }
    }
}
