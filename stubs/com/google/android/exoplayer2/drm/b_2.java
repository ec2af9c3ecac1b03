// Stand-in for ExoPlayer's DrmSessionEventListener (R8 name drm.b_2) and its dispatcher entry a_2 (window index a, media period b).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.i_2;

public interface b_2 {
    default void C(int windowIndex, i_2.b_2 mediaPeriodId) {}

    default void G(int windowIndex, i_2.b_2 mediaPeriodId) {}

    default void l(int windowIndex, i_2.b_2 mediaPeriodId) {}

    final class a_2 {
        public int a;
        public i_2.b_2 b;
    }
}
