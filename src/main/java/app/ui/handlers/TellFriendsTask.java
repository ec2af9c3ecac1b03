package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Runs on a background thread after "tell friends" was accepted and posts the app's share intent
 * (ActionRunnable kind 0) to the UI thread.
 */
public final class TellFriendsTask implements Runnable {

    public final Main_Activity activity;

    public TellFriendsTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable(0, activity));
        }
    }
}
