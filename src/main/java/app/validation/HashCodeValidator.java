/*
 * Dispatches div2 value and list validation by an int kind and acts as a listener event. It also
 * offers two static helpers that combine ints into a sum or a string. The event constructor sets
 * kind to 21, outside every case label, so those instances validate only through the default
 * branches. The helpers and invoke do not use kind.
 */
package app.validation;

import com.google.android.gms.internal.measurement.k3_2;
import com.yandex.div.core.DivViewConfig;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate;
import com.yandex.div2.DivChangeSetTransitionTemplate;
import com.yandex.div2.DivCustom;
import com.yandex.div2.DivExtension;
import com.yandex.div2.DivGallery;
import com.yandex.div2.DivGifImageTemplate;
import com.yandex.div2.DivImageBackground;
import com.yandex.div2.DivInput;
import com.yandex.div2.DivLinearGradient;
import com.yandex.div2.DivScaleTransitionTemplate;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivVideoTemplate;

import java.util.List;

import decoder.DecoderStats;
import mediautil.ListenerRegistry;
import metrics.MetricsListener;

public final class HashCodeValidator implements ValueValidator, ListValidator, DivViewConfig, ListenerRegistry.Event {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public HashCodeValidator(int kind) {
        this.kind = kind;
    }

    /**
     * The result is k3_2.w(i) plus i2 and i3 in int arithmetic, so large inputs wrap around
     * instead of throwing.
     */
    public static int sumThreeCodes(int i, int i2, int i3) {
        return k3_2.w(i) + i2 + i3;
    }

    /**
     * The order is left, hash, right, salt, with salt last: joinValues(7, 9, "a", "b") gives
     * "a7b9". A null left throws NullPointerException from the StringBuilder constructor, while a
     * null right is appended as the text null.
     */
    public static String joinValues(int hash, int salt, String left, String right) {
        return new StringBuilder(left).append(hash).append(right).append(salt).toString();
    }

    /**
     * The cast rejects objects that are not MetricsListener, and getClass rejects null. The
     * listener is otherwise untouched.
     */
    @Override
    public void invoke(Object obj) {
        ((MetricsListener)obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Case 3 casts to String and case 6 to Double. List kinds 1, 2, 5, 10 and 13, and any
        // other unlisted kind, fall to the default and are cast to Long.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsTemplate.g((Long)obj);
            case 3:
                return DivExtension.b((String)obj);
            case 4:
                return DivGallery.b((Long)obj);
            case 6:
                return DivImageBackground.c((Double)obj);
            case 7:
                return DivInput.d((Long)obj);
            case 8:
                return DivLinearGradient.b((Long)obj);
            case 9:
                return DivScaleTransitionTemplate.i((Long)obj);
            case 11:
                return DivSliderTemplate.d((Long)obj);
            case 12:
                return DivTabs.TabTitleStyle.h((Long)obj);
            default:
                return DivTextTemplate.RangeTemplate.m((Long)obj);
        }
    }

    // Event variant; the arguments are not kept.
    public HashCodeValidator(MetricsListener.EventInfo eventTime, DecoderStats stats) {
        this.kind = 21;
    }

    @Override
    public boolean isValid(List list) {
        // Any kind without a list case here, value kinds and 21 included, takes the
        // DivVideoTemplate list check.
        switch (this.kind) {
            case 1:
                return DivChangeSetTransitionTemplate.b(list);
            case 2:
                return DivCustom.d(list);
            case 5:
                return DivGifImageTemplate.m(list);
            case 10:
                return DivSeparatorTemplate.v(list);
            case 13:
                return DivText.Ellipsis.e(list);
            default:
                return DivVideoTemplate.A(list);
        }
    }
}
