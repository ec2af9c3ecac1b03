/*
 * Copies a caller-supplied container MIME type onto an Android track change event builder.
 */
package app.metrics;

import android.media.metrics.TrackChangeEvent;

public final class ContainerMimeType {
    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }
}
