package app.images;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a picked photo down so that its longer side is at most MAX_SIDE pixels, keeping its
 * proportions; smaller photos are left as they are.
 */
public final class ImageScaleTransformation implements Transformation {

    public static final int MAX_SIDE = 1000;

    @Override
    public final Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIDE) {
            return source;
        }
        float scale = (float) MAX_SIDE / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        source.recycle();
        return scaled;
    }

    @Override
    public final String key() {
        return "scale" + MAX_SIDE;
    }
}
