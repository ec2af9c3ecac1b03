package tasks;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.UserProfileCallback;

/**
 * Runnable chosen by kind: kind 1 tells the main screen that the marker author could not be asked
 * for (no connection or a failed reply).
 */
public final class ShowFailureTask implements Runnable {

    public final int kind;
    public final Object target;

    public ShowFailureTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Main_Activity activity = ((UserProfileCallback) target).holder.outer;
                activity.showMessage(activity.getResources().getString(R.string.internet_error));
                break;
            }
        }
    }
}
