// Stand-in for Google Maps' BitmapDescriptor: the marker image, kept as a drawable id or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The drawable resource id, or 0 when the image is a bitmap. */
    public final int resourceId;
    /** The bitmap, or null when the image is a resource. */
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
