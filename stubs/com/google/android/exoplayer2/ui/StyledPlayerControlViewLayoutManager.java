// Stand-in for ExoPlayer UI's StyledPlayerControlViewLayoutManager: its overflow show/hide animators and resetHideCallbacks().
package com.google.android.exoplayer2.ui;

import android.animation.ValueAnimator;

public class StyledPlayerControlViewLayoutManager {
    public final ValueAnimator overflowShowAnimator = new ValueAnimator();
    public final ValueAnimator overflowHideAnimator = new ValueAnimator();

    public void resetHideCallbacks() {
    }
}
