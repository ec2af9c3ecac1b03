// Stand-in for ExoPlayer's text.Cue under the pseudonym subtitle.Caption: its bundle keys and a Builder that keeps each field.
package subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

import com.google.android.exoplayer2.Bundleable;

public final class Caption implements Bundleable {
    public static final String KEY_TEXT = "text";
    public static final String KEY_TEXT_ALIGNMENT = "text_alignment";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "multi_row_alignment";
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_LINE = "line";
    public static final String KEY_LINE_TYPE = "line_type";
    public static final String KEY_LINE_ANCHOR = "line_anchor";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ANCHOR = "position_anchor";
    public static final String KEY_TEXT_SIZE = "text_size";
    public static final String KEY_TEXT_SIZE_TYPE = "text_size_type";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BITMAP_HEIGHT = "bitmap_height";
    public static final String KEY_WINDOW_COLOR = "window_color";
    public static final String KEY_WINDOW_COLOR_SET = "window_color_set";
    public static final String KEY_VERTICAL_TYPE = "vertical_type";
    public static final String KEY_SHEAR_DEGREES = "shear_degrees";

    public final Builder values;

    /**
     * Keeps the Builder itself, so later Builder changes show through, unlike ExoPlayer's Cue,
     * which copies each value.
     */
    public Caption(Builder values) {
        this.values = values;
    }

    public static final class Builder {
        public CharSequence text;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public Bitmap bitmap;
        public float line;
        public int lineType;
        public int lineAnchor;
        public float position;
        public int positionAnchor;
        public float textSize;
        public int textSizeType;
        public float size;
        public float bitmapHeight;
        public int windowColor;
        public boolean windowColorSet;
        public int verticalType;
        public float shearDegrees;

        /**
         * No check here, unlike ExoPlayer, which throws for a caption with both text and bitmap or
         * neither.
         */
        public Caption build() {
            return new Caption(this);
        }
    }
}
