// Stand-in for ExoPlayer's AudioRendererEventListener: its EventDispatcher hands onAudioDecoderReleased(decoderName) to its listener.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    default void onAudioDecoderReleased(String decoderName) {}

    final class EventDispatcher {
        public AudioRendererEventListener listener;
    }
}
