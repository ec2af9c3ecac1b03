/*
 * Puts several small roles behind one int kind. Two isValid switches forward a single value or a
 * list to static div2 checks, invoke serves as a listener event, and sumFourCodes is a static
 * helper. The second constructor fixes kind at 17, which no case in either switch names, so such
 * an instance reaches only the default branches.
 */
package app.validation;

import com.google.android.gms.internal.measurement.k3_2;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate;
import com.yandex.div2.DivChangeSetTransitionTemplate;
import com.yandex.div2.DivCustom;
import com.yandex.div2.DivExtensionTemplate;
import com.yandex.div2.DivGallery;
import com.yandex.div2.DivGifImageTemplate;
import com.yandex.div2.DivImageBackground;
import com.yandex.div2.DivInput;
import com.yandex.div2.DivLinearGradient;
import com.yandex.div2.DivSelect;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivVideoTemplate;

import java.util.List;

import mediautil.ListenerRegistry;
import metrics.MetricsListener;

public final class CompositeHashValidator implements ValueValidator, ListValidator, ListenerRegistry.Event {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public CompositeHashValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Adds the three ints to whatever k3_2.w returns for i. The sum wraps on int overflow rather
     * than failing.
     */
    public static int sumFourCodes(int i, int i2, int i3, int i4) {
        return k3_2.w(i) + i2 + i3 + i4;
    }

    /**
     * The cast throws ClassCastException if obj is not a MetricsListener, and getClass throws
     * NullPointerException on null. Otherwise the call has no effect.
     */
    @Override
    public void invoke(Object obj) {
        ((MetricsListener)obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Kinds 1, 2, 5, 6, 8 and 10 belong to the list switch. Passed here, they hit the default
        // and obj is cast to Long.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsTemplate.c((Long)obj);
            case 3:
                return DivExtensionTemplate.b((String)obj);
            case 4:
                return DivGallery.g((Long)obj);
            case 7:
                return DivInput.a((Double)obj);
            case 9:
                return DivSelect.h((Double)obj);
            case 11:
                return DivSliderTemplate.s((Long)obj);
            case 12:
                return DivTabs.TabTitleStyle.j((Long)obj);
            case 13:
                return DivText.Ellipsis.b((String)obj);
            default:
                return DivVideoTemplate.c((Long)obj);
        }
    }

    // Event variant; the arguments are not kept.
    public CompositeHashValidator(MetricsListener.EventInfo eventTime, String str) {
        this.kind = 17;
    }

    @Override
    public boolean isValid(List list) {
        // Any kind without a case here, including the single-value kinds and 17, returns the
        // DivTextTemplate.RangeTemplate list check.
        switch (this.kind) {
            case 1:
                return DivChangeSetTransitionTemplate.a(list);
            case 2:
                return DivCustom.e(list);
            case 5:
                return DivGifImageTemplate.t(list);
            case 6:
                return DivImageBackground.a(list);
            case 8:
                return DivLinearGradient.a(list);
            case 10:
                return DivSeparatorTemplate.j(list);
            default:
                return DivTextTemplate.RangeTemplate.c(list);
        }
    }
}
