package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Kind 0 (the only kind created): opens the feed from the main screen's feed button.
 */
public final class ActivityTaskRunnable implements Runnable {

    public final int kind;
    public final Main_Activity activity;

    public ActivityTaskRunnable(int kind, Main_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playSoundIfEnabled();
        activity.openFeed();
    }
}
