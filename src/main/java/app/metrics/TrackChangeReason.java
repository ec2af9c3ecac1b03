/*
 * Passes an integer reason code to a track change event builder, with no checks here.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeReason {
    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int trackChangeReason)
    {
        builder.setTrackChangeReason(trackChangeReason);
    }
}
