// Stand-in for ExoPlayer's AudioRendererEventListener (R8 name audio.d_2): its EventDispatcher a_2 hands p(decoderName) to listener b.
package com.google.android.exoplayer2.audio;

public interface d_2 {
    default void p(String decoderName) {}

    final class a_2 {
        public d_2 b;
    }
}
