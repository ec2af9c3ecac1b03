package tasks;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.UserProfileCallback;

/**
 * Kind 1 (the only kind created): tells the main screen that the marker author could not be asked
 * for (no connection or a failed reply).
 */
public final class ShowFailureTask implements Runnable {

    public final int kind;
    public final UserProfileCallback callback;

    public ShowFailureTask(int kind, UserProfileCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Main_Activity activity = callback.holder.outer;
        activity.showMessage(activity.getResources().getString(R.string.internet_error));
    }
}
