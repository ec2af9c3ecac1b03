package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Runnable chosen by kind: kind 0 opens the feed from the main screen's feed button.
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
        switch (kind) {
            case 0: {
                activity.playSoundIfEnabled();
                activity.openFeed();
                break;
            }
        }
    }
}
