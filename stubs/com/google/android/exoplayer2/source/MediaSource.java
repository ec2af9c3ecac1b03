// Stand-in for ExoPlayer's MediaSource: only its MediaPeriodId type.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    class MediaPeriodId {
    }
}
