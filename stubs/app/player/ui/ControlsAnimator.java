// Stand-in for ExoPlayer UI's StyledPlayerControlViewLayoutManager under the pseudonym app.player.ui.ControlsAnimator: its overflow show/hide animators and hide timeout.
package app.player.ui;

import android.animation.ValueAnimator;

public class ControlsAnimator {
    public final ValueAnimator showAnimator = new ValueAnimator();
    public final ValueAnimator hideAnimator = new ValueAnimator();

    public void resetTimeout() {
    }
}
