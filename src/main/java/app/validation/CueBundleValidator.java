/*
 * Combines div2 value and list validators, selected by an int kind, with a Bundleable creator that
 * rebuilds a Caption from a Bundle. It also holds no-op callbacks for task completion and finished
 * events, plus a static SharedPreferences helper. fromBundle does not depend on kind: it copies
 * each key present in the Bundle onto a Caption.Builder and returns builder.build(), so absent
 * keys keep the builder's own defaults. The validator switches cast their argument per branch, so
 * the kind given at construction must match the value type later passed in.
 */
package app.validation;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import com.google.android.exoplayer2.Bundleable;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate;
import com.yandex.div2.DivChangeBoundsTransitionTemplate;
import com.yandex.div2.DivCustom;
import com.yandex.div2.DivEdgeInsetsTemplate;
import com.yandex.div2.DivGallery;
import com.yandex.div2.DivGifImageTemplate;
import com.yandex.div2.DivImage;
import com.yandex.div2.DivIndicatorTemplate;
import com.yandex.div2.DivInputValidatorRegexTemplate;
import com.yandex.div2.DivScaleTransitionTemplate;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivVideoTemplate;

import java.util.HashSet;
import java.util.List;

import mediautil.EventFlags;
import mediautil.ListenerRegistry;
import metrics.MetricsListener;
import subtitle.Caption;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import tat.example.ildar.seer.Main_Activity;

public final class CueBundleValidator implements ValueValidator, ListValidator, Bundleable.Creator, OnCompleteListener,
        ListenerRegistry.FinishedEvent {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public CueBundleValidator(int kind) {
        this.kind = kind;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background
     * without reporting failure. The Set is handed to the editor as given.
     */
    public static void saveStringSet(SharedPreferences prefs, String key, java.util.Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    /**
     * Only the cast runs. It throws ClassCastException when obj is not a MetricsListener; null
     * passes the cast, and flags is ignored.
     */
    @Override
    public void onFinished(Object obj, EventFlags flags) {
        MetricsListener listener = (MetricsListener)obj;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        CharSequence charSequence;
        Layout.Alignment alignment;
        Layout.Alignment alignment2;
        Bitmap bitmap;
        Caption.Builder builder = new Caption.Builder();
        String str = Caption.KEY_TEXT;
        // Text, both alignments and the bitmap are copied only when non-null, so a missing key
        // leaves the builder's value untouched.
        if ((charSequence = bundle.getCharSequence(str)) != null) {
            builder.text = charSequence;
        }
        String str2 = Caption.KEY_TEXT_ALIGNMENT;
        // The result of getSerializable is cast to Layout.Alignment, so a Bundle holding another
        // Serializable under this key throws ClassCastException.
        if ((alignment = (Layout.Alignment)bundle.getSerializable(str2)) != null) {
            builder.textAlignment = alignment;
        }
        String str3 = Caption.KEY_MULTI_ROW_ALIGNMENT;
        if ((alignment2 = (Layout.Alignment)bundle.getSerializable(str3)) != null) {
            builder.multiRowAlignment = alignment2;
        }
        String str4 = Caption.KEY_BITMAP;
        if ((bitmap = (Bitmap)bundle.getParcelable(str4)) != null) {
            builder.bitmap = bitmap;
        }
        String str5 = Caption.KEY_LINE;
        // line and lineType are applied as a pair. When only one of the two keys is present
        // neither is copied, so the builder never takes a line from the Bundle without its type.
        if (bundle.containsKey(str5)) {
            String str6 = Caption.KEY_LINE_TYPE;
            if (bundle.containsKey(str6)) {
                float f = bundle.getFloat(str5);
                int i = bundle.getInt(str6);
                builder.line = f;
                builder.lineType = i;
            }
        }
        String str7 = Caption.KEY_LINE_ANCHOR;
        if (bundle.containsKey(str7)) {
            builder.lineAnchor = bundle.getInt(str7);
        }
        String str8 = Caption.KEY_POSITION;
        if (bundle.containsKey(str8)) {
            builder.position = bundle.getFloat(str8);
        }
        String str9 = Caption.KEY_POSITION_ANCHOR;
        if (bundle.containsKey(str9)) {
            builder.positionAnchor = bundle.getInt(str9);
        }
        String str10 = Caption.KEY_TEXT_SIZE;
        // Text size uses the same pairing: both keys must be present, or both fields keep their
        // builder values.
        if (bundle.containsKey(str10)) {
            String str11 = Caption.KEY_TEXT_SIZE_TYPE;
            if (bundle.containsKey(str11)) {
                float f2 = bundle.getFloat(str10);
                int i2 = bundle.getInt(str11);
                builder.textSize = f2;
                builder.textSizeType = i2;
            }
        }
        String str12 = Caption.KEY_SIZE;
        if (bundle.containsKey(str12)) {
            builder.size = bundle.getFloat(str12);
        }
        String str13 = Caption.KEY_BITMAP_HEIGHT;
        if (bundle.containsKey(str13)) {
            builder.bitmapHeight = bundle.getFloat(str13);
        }
        String str14 = Caption.KEY_WINDOW_COLOR;
        // Reading the color marks it set, but the flag check below clears that mark unless
        // KEY_WINDOW_COLOR_SET is stored as true. For example, a color with the flag absent leaves
        // windowColor copied but windowColorSet false, while both present with true keeps it set.
        // A true flag alone never sets the mark.
        if (bundle.containsKey(str14)) {
            builder.windowColor = bundle.getInt(str14);
            builder.windowColorSet = true;
        }
        if (!bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
            builder.windowColorSet = false;
        }
        String str15 = Caption.KEY_VERTICAL_TYPE;
        if (bundle.containsKey(str15)) {
            builder.verticalType = bundle.getInt(str15);
        }
        String str16 = Caption.KEY_SHEAR_DEGREES;
        if (bundle.containsKey(str16)) {
            builder.shearDegrees = bundle.getFloat(str16);
        }
        // build() receives whatever subset of fields was found, so an empty Bundle gives a Caption
        // made only from builder defaults.
        return builder.build();
    }

    @Override
    public boolean isValid(Object obj) {
        // Kinds 6, 7, 10, 11 and 13 belong to the list switch. Here they, like any unlisted kind,
        // go to the default and are cast to Long.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsTemplate.a((Long)obj);
            case 1:
                return DivChangeBoundsTransitionTemplate.a((Long)obj);
            case 2:
                return DivCustom.g((Long)obj);
            case 3:
                return DivEdgeInsetsTemplate.d((Long)obj);
            case 4:
                return DivGallery.c((Long)obj);
            case 5:
                return DivGifImageTemplate.b((Long)obj);
            case 8:
                return DivInputValidatorRegexTemplate.c((String)obj);
            case 9:
                return DivScaleTransitionTemplate.d((Double)obj);
            case 12:
                return DivTabs.TabTitleStyle.k((Long)obj);
            default:
                return DivTextTemplate.RangeTemplate.d((Long)obj);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Only reads the field; the value is unused.
        int i = Main_Activity.activeCount;
    }

    @Override
    public boolean isValid(List list) {
        // Every kind without a list case, including the value kinds, ends in the DivVideoTemplate
        // list check.
        switch (this.kind) {
            case 6:
                return DivImage.c(list);
            case 7:
                return DivIndicatorTemplate.c(list);
            case 10:
                return DivSeparatorTemplate.g(list);
            case 11:
                return DivSliderTemplate.A(list);
            case 13:
                return DivText.Ellipsis.c(list);
            default:
                return DivVideoTemplate.r(list);
        }
    }
}
