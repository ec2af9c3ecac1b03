/*
 * Stamps a fixed player version string onto playback metrics, returning the builder for chaining.
 */
package app.metrics;

import android.media.metrics.PlaybackMetrics;

public final class PlayerVersion {
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder)
    {
        return builder.setPlayerVersion("2.19.0");
    }
}
