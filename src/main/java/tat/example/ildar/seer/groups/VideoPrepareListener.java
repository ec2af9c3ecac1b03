package tat.example.ildar.seer.groups;

import android.widget.ProgressBar;

/**
 * Hides the progress view once onSuccess() runs. onError() does nothing, so after a failure the view stays
 * as it was.
 */
public final class VideoPrepareListener implements com.squareup.picasso.Callback {
    public final Group_Open_Content_Activity.PlayerBinding.VideoHolder holder;

    public VideoPrepareListener(Group_Open_Content_Activity.PlayerBinding.VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        V0.k_2 controller = new V0.k_2(holder.context);
        controller.v = true;
        controller.j();
        controller.j();
        holder.progressView.setVisibility(ProgressBar.INVISIBLE);
    }

    @Override
    public void onError(Exception e) { }
}
