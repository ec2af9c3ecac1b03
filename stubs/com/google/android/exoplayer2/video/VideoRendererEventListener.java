// Stand-in for ExoPlayer's VideoRendererEventListener: its EventDispatcher hands onVideoDecoderReleased(decoderName) to its listener.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    default void onVideoDecoderReleased(String decoderName) {}

    final class EventDispatcher {
        public VideoRendererEventListener listener;
    }
}
