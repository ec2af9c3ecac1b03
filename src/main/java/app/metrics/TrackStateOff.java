/*
 * Sets a track change event's state to off, meaning the track was switched off.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateOff {
    public static void applyTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }
}
