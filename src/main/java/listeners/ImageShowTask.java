package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.groups.ImageLoadCallback;

/**
 * The server has confirmed an attached picture: its progress bar is hidden (a send waits until
 * every upload bar is INVISIBLE), the picture is shown and counted for image_count.
 */
public final class ImageShowTask implements Runnable {
    public final ImageLoadCallback callback;
    public final ProgressBar progress;
    public final ImageView image;

    public ImageShowTask(ImageLoadCallback callback, ProgressBar progress, ImageView image) {
        this.callback = callback;
        this.progress = progress;
        this.image = image;
    }

    @Override
    public final void run() {
        Group_Create_Message_Activity activity = callback.holder.activity;
        progress.setVisibility(View.INVISIBLE);
        image.setVisibility(View.VISIBLE);
        activity.imageCount++;
    }
}
