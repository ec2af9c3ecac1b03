/*
 * Copies a caller-supplied float video frame rate onto a track change event builder.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackVideoFrameRate {
    public static void applyVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate)
    {
        builder.setVideoFrameRate(frameRate);
    }
}
