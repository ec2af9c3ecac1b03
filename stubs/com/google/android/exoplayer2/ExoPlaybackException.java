// Stand-in for ExoPlayer's ExoPlaybackException: a PlaybackException thrown inside the player.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
