// Stand-in for ExoPlayer's MediaSource (R8 name source.i_2) and its MediaPeriodId (b_2).
package com.google.android.exoplayer2.source;

public interface i_2 {
    class b_2 {
    }
}
