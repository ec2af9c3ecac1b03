/*
 * Sets a track change event's state to on, meaning the track became active.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateOn {
    public static void applyTrackStateOn(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }
}
