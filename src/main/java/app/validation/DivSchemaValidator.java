/*
 * Selects static div2 value or list checks by an int kind, and also serves as a listener for
 * consent-update failures and as a listener event. The consent callback and invoke ignore kind.
 * The event constructor stores 17, which matches no case, so such instances answer isValid only
 * through the default branches.
 */
package app.validation;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate;
import com.yandex.div2.DivChangeSetTransition;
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

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import media.TrackFormat;
import mediautil.ListenerRegistry;
import metrics.MetricsListener;

public final class DivSchemaValidator implements ValueValidator, ListValidator, ConsentInformation.OnConsentInfoUpdateFailureListener, ListenerRegistry.Event {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public DivSchemaValidator(int kind) {
        this.kind = kind;
    }

    /**
     * error.getMessage() throws NullPointerException if the listener is handed null. A null
     * message is logged as the text null.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The privacy screen's failed consent update is only logged.
        Log.w("consent", "consent info update failed: " + error.getMessage());
    }

    /**
     * Only the cast and the implicit null check of getClass run. An object that is not a
     * MetricsListener throws ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((MetricsListener)obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Case 3 expects a String and cases 6 and 7 a Double. Kinds 1, 5, 10, 11 and 13, and any
        // other unlisted value, reach the default, which casts to Long.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsTemplate.b((Long)obj);
            case 2:
                return DivCustom.k((Long)obj);
            case 3:
                return DivExtension.a((String)obj);
            case 4:
                return DivGallery.f((Long)obj);
            case 6:
                return DivImageBackground.b((Double)obj);
            case 7:
                return DivInput.m((Double)obj);
            case 8:
                return DivLinearGradient.c((Long)obj);
            case 9:
                return DivScaleTransitionTemplate.g((Long)obj);
            case 12:
                return DivTabs.TabTitleStyle.l((Long)obj);
            default:
                return DivTextTemplate.RangeTemplate.f((Long)obj);
        }
    }

    // Event variant; the arguments are not kept.
    public DivSchemaValidator(MetricsListener.EventInfo eventTime, TrackFormat format) {
        this.kind = 17;
    }

    @Override
    public boolean isValid(List list) {
        // Value kinds such as 0 or 12, and the event kind 17, have no list case and take the
        // DivVideoTemplate list check.
        switch (this.kind) {
            case 1:
                return DivChangeSetTransition.a(list);
            case 5:
                return DivGifImageTemplate.a(list);
            case 10:
                return DivSeparatorTemplate.x(list);
            case 11:
                return DivSliderTemplate.r(list);
            case 13:
                return DivText.Ellipsis.d(list);
            default:
                return DivVideoTemplate.f(list);
        }
    }
}
