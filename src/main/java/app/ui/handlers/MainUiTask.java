package app.ui.handlers;

import android.app.Activity;

import tat.example.ildar.seer.Main_Activity;

/**
 * Kind 0 (the only kind created): shares the main screen's selected marker (short link, then the
 * share chooser).
 */
public final class MainUiTask implements Runnable {

    public final int kind;
    public final Main_Activity activity;

    public MainUiTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = (Main_Activity) activity;
    }

    @Override
    public final void run() {
        activity.playSoundIfEnabled();
        activity.shareMarker();
    }
}
