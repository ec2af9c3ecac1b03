/*
 * Maps an int kind to static div2 checks for single values and for lists. The class also acts as a
 * DivPreloader callback and a listener event, and holds a static helper that builds an OkHttp
 * Call. The switches and the callbacks share no state beyond kind. The event constructor sets kind
 * to 18, which no case names, so such an instance reaches only the default branches.
 */
package app.validation;

import com.yandex.div.core.DivPreloader;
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

import java.util.List;

import mediautil.ListenerRegistry;
import metrics.MetricsListener;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DivPreloadValidator implements ValueValidator, ListValidator, DivPreloader.Callback, ListenerRegistry.Event {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public DivPreloadValidator(int kind) {
        this.kind = kind;
    }

    /**
     * getClass() only makes a null apiCall throw NullPointerException. apiCall itself is not
     * the client of the call: apiCall2 makes it (RequestSender.newCall).
     */
    public static Call createEntry(OkHttpClient apiCall, OkHttpClient apiCall2, Request httpRequest) {
        apiCall.getClass();
        return RequestSender.newCall(apiCall, apiCall2, httpRequest);
    }

    /**
     * Passes the flag straight to the static DivPreloader.a; kind plays no part.
     */
    @Override
    public void finish(boolean z) {
        DivPreloader.a(z);
    }

    /**
     * The cast rejects objects that are not MetricsListener with ClassCastException, and getClass
     * rejects null. Nothing else happens.
     */
    @Override
    public void invoke(Object obj) {
        ((MetricsListener)obj).getClass();
    }

    @Override
    public final boolean isValid(Object obj) {
        // Cases 8, 11 and 12 expect a String and case 9 a Double. List kinds 2, 6, 10 and 13, and
        // the event kind 18, fall to the default, which casts to Long.
        switch (this.kind) {
            case 0:
                return DivAbsoluteEdgeInsetsTemplate.e((Long)obj);
            case 1:
                return DivChangeBoundsTransitionTemplate.c((Long)obj);
            case 3:
                return DivEdgeInsetsTemplate.h((Long)obj);
            case 4:
                return DivGallery.a((Long)obj);
            case 5:
                return DivGifImageTemplate.B((Long)obj);
            case 7:
                return DivIndicatorTemplate.m((Long)obj);
            case 8:
                return DivInputValidatorRegexTemplate.a((String)obj);
            case 9:
                return DivScaleTransitionTemplate.b((Double)obj);
            case 11:
                return DivSliderTemplate.q((String)obj);
            case 12:
                return DivTabs.Item.b((String)obj);
            default:
                return DivTextTemplate.RangeTemplate.n((Long)obj);
        }
    }

    // Event variant; the arguments are not kept.
    public DivPreloadValidator(MetricsListener.EventInfo eventTime, String name, long firstValue, long secondValue) {
        this.kind = 18;
    }

    @Override
    public boolean isValid(List list) {
        // Any kind lacking a list case, value kinds included, uses the DivVideoTemplate list
        // check.
        switch (this.kind) {
            case 2:
                return DivCustom.c(list);
            case 6:
                return DivImage.a(list);
            case 10:
                return DivSeparatorTemplate.d(list);
            case 13:
                return DivText.v(list);
            default:
                return DivVideoTemplate.b(list);
        }
    }
}
