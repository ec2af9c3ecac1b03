package app.images;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a loaded image to a circle, the shape of the generated letter avatars that stand in when
 * an avatar fails to load. Kind 0 is the only kind the app creates.
 */
public final class ImageTransformation implements Transformation {

    public final int kind;

    public ImageTransformation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return circle;
    }

    @Override
    public final String key() {
        return "circle" + kind;
    }
}
