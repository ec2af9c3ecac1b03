/*
 * Acts as the relay in the ad setup chain. Kind 1 posts MainActivityInitRunnable kind 0 to the UI
 * thread, which starts a thread running kind 0 here, which then posts AdLoadRunnable back to the
 * UI thread.
 */
package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

public final class MainActivityPostRunnable implements Runnable {

    public final int kind;
    public final Main_Activity activity;

    public MainActivityPostRunnable(Main_Activity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.runOnUiThread(new AdLoadRunnable(0, activity));
                break;
            }
            default: {
                activity.runOnUiThread(new MainActivityInitRunnable(activity, 0));
                break;
            }
        }
    }
}
