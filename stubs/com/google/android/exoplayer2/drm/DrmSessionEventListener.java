// Stand-in for ExoPlayer's DrmSessionEventListener (three of its callbacks under their R8 names C, G and l) and its EventDispatcher.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaSource;

public interface DrmSessionEventListener {
    default void C(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    default void G(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    default void l(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

    final class EventDispatcher {
        public int windowIndex;
        public MediaSource.MediaPeriodId mediaPeriodId;
    }
}
