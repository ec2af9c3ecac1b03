/*
 * Kind 0 plays the click sound and opens the group repost for the selected message and group. Any
 * other kind posts UiSetupTask to the UI thread.
 */
package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

public final class MainActivityRunnable implements Runnable {

    public final int kind;
    public final Main_Activity activity;

    public MainActivityRunnable(Main_Activity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.playSoundIfEnabled();
                // Both ids are copied into the repost fields before openGroupRepost is called.
                activity.repostMessageId = activity.selectedMessageId;
                activity.groupId = activity.selectedGroupId;
                activity.openGroupRepost();
                break;
            }
            default: {
                activity.runOnUiThread(new UiSetupTask(0, activity));
                break;
            }
        }
    }
}
