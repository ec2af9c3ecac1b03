package app.ui.handlers;

import android.view.View;

/**
 * Kind 1 (the only kind in use) shows view once its upload was accepted, e.g. the cover drawn over
 * an uploaded video's picture.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewUpdateRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
