/*
 * Stamps a fixed player name onto playback metrics and returns the builder for chaining.
 */
package app.metrics;

import android.media.metrics.PlaybackMetrics;

public final class PlayerName {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder)
    {
        return builder.setPlayerName("ExoPlayerLib");
    }
}
