package messaging;

import android.view.View;

import tat.example.ildar.seer.cities.CityCommentsPageCallback;

/**
 * Posted after every reply to the commented message's load. Kind 2 hides the comment screen's
 * progress bar.
 */
public final class MessageStatusTask implements Runnable {

    public final int kind;

    public final Object target;

    public MessageStatusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            ((CityCommentsPageCallback) this.target).host.owner.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
