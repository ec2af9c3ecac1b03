package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.TextResponseCallback;

/**
 * Kind 0 (the only kind created): the selected marker's comments arrived as plain text
 * (TextResponseCallback) and are shown under the marker's buttons.
 */
public final class ShowTextTask implements Runnable {

    public final int kind;
    public final TextResponseCallback callback;
    public final String text;

    public ShowTextTask(int kind, TextResponseCallback callback, String text) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void run() {
        Main_Activity activity = callback.holder.outer;
        // The text is shown as the server sent it; a marker let go meanwhile shows nothing.
        if (activity.markerMenuOpen) {
            activity.commentsView.setText(text);
        }
    }
}
