/*
 * Copies a caller-supplied sample MIME type onto a track change event builder.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class SampleMimeType {
    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }
}
