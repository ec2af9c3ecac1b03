// Stand-in for ExoPlayer's VideoRendererEventListener: its EventDispatcher hands onVideoDecoderReleased and onVideoSizeChanged to its listener.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    default void onVideoDecoderReleased(String decoderName) {}

    default void onVideoSizeChanged(VideoSize videoSize) {}

    final class EventDispatcher {
        public VideoRendererEventListener listener;
    }
}
