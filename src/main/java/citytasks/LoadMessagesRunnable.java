package citytasks;

import android.view.View;

import tat.example.ildar.seer.cities.LoadMessagesCallback;

/**
 * Posted after every reply to a city message load. Kind 0 hides the list's progress bar.
 */
public final class LoadMessagesRunnable implements Runnable {

    public final LoadMessagesCallback callback;

    public final int kind;

    public LoadMessagesRunnable(LoadMessagesCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.callback.holder.activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
