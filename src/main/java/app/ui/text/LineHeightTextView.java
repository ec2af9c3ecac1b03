package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.C_2;

import styles.Styleables;
import theme.ThemeAttributes;

/**
 * TextView that applies the line height from its text appearance.
 */
public final class LineHeightTextView extends C_2 {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int textAppearanceResId) {
        super.setTextAppearance(context, textAppearanceResId);
        if (!ThemeAttributes.resolveBoolean(context, 2130969684, true)) {
            return;
        }
        TypedArray ta = context.getTheme().obtainStyledAttributes(textAppearanceResId, Styleables.TEXT_APPEARANCE);
        // Indices 1 and 2 are tried in that order, and the first non-negative size wins.
        int lineHeight = resolveDimensionPixelSize(getContext(), ta, 1, 2);
        ta.recycle();
        // -1 means neither index held a size, so the current line height is kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    /**
     * Returns the pixel size from the first index that holds a non-negative dimension, or -1 if
     * none does or no indices are given. A theme attribute reference is resolved against the
     * context's theme before reading the size.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray a, int... indices) {
        int value = -1;
        for (int i = 0; i < indices.length && value < 0; i++) {
            int index = indices[i];
            TypedValue typedValue = new TypedValue();
            if (a.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                int attrId = typedValue.data;
                TypedArray attrTa = context.getTheme().obtainStyledAttributes(new int[]{attrId});
                value = attrTa.getDimensionPixelSize(0, -1);
                attrTa.recycle();
            } else {
                value = a.getDimensionPixelSize(index, -1);
            }
        }
        return value;
    }
}
