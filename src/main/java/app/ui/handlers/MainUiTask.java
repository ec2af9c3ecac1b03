package app.ui.handlers;

import android.app.Activity;

import tat.example.ildar.seer.Main_Activity;

/**
 * Runnable chosen by kind: kind 0 shares the main screen's selected marker (short link, then the
 * share chooser).
 */
public final class MainUiTask implements Runnable {

    public final int kind;
    public final Activity activity;

    public MainUiTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) activity;
                main.playSoundIfEnabled();
                main.shareMarker();
                break;
            }
        }
    }
}
