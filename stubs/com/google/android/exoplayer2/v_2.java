// Stand-in for ExoPlayer's Player under its R8 name v_2, with its Listener (c_2) and Events (b_2) as library code merged into the app names them.
package com.google.android.exoplayer2;

import app.common.EventFlags;

public interface v_2 extends Player {

    interface c_2 {
        default void onEvents(v_2 player, b_2 events) {}
    }

    final class b_2 {
        public final EventFlags flags;

        public b_2(EventFlags flags) {
            this.flags = flags;
        }
    }
}
