package app.groups.listeners;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows the picture whose upload the server has just accepted.
 */
public final class ImageUpdateRunnable implements Runnable {
    public final ImageView imageView;

    public ImageUpdateRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        imageView.setVisibility(View.VISIBLE);
    }
}
