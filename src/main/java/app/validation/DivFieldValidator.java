/*
 * Routes a single value or a list to one of several static div2 checks, chosen by the kind fixed
 * at construction, and also supplies a zh.a_2 bundle factory that hands every bundle to yh0.b_2.
 * The two switches have disjoint cases: kinds 1, 5, 6, 7 and 10 pick list checks, kinds 0, 2, 3,
 * 4, 8, 9, 11, 12 and 13 pick value checks, and any other kind reaches both defaults.
 */
package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.impl.yh0;
import com.yandex.mobile.ads.impl.zh;

import java.util.List;

public final class DivFieldValidator implements ValueValidator,
        ListValidator, zh.a_2 {
    // Selects which check this instance performs.
    public final int kind;

    public DivFieldValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object v) {
        // The cast in each case must match the value's runtime type: kinds 2, 3 and 12 expect a
        // Long, kind 11 a Double, the rest a String, and a mismatched type throws
        // ClassCastException instead of returning false.
        switch (kind) {
            case 0 -> {
                return com.yandex.div2.BoolVariable.a((String) v);
            }
            case 2 -> {
                return com.yandex.div2.DivCornersRadiusTemplate.f((Long) v);
            }
            case 3 -> {
                return com.yandex.div2.DivEdgeInsets.l((Long) v);
            }
            case 4 -> {
                return com.yandex.div2.DivFocusTemplate.NextFocusIdsTemplate.h((String) v);
            }
            case 8 -> {
                return com.yandex.div2.DivInputTemplate.n((String) v);
            }
            case 9 -> {
                return com.yandex.div2.DivPhoneInputMaskTemplate.b((String) v);
            }
            case 11 -> {
                return com.yandex.div2.DivSliderTemplate.b((Double) v);
            }
            case 12 -> {
                return com.yandex.div2.DivStrokeTemplate.b((Long) v);
            }
            case 13 -> {
                return com.yandex.div2.DivText.r((String) v);
            }
        }
        // Reached by every kind without a case above, including list kinds, so kind 1 given a
        // single value casts it to String here.
        return com.yandex.div2.DivTextTemplate.i((String) v);
    }

    @Override
    public boolean isValid(List v) {
        // Kind 14, every value kind and any unlisted kind land on the DivVideoTemplate.E default.
        return switch (kind) {
            case 1 -> com.yandex.div2.DivAppearanceSetTransitionTemplate.a(v);
            case 5 -> com.yandex.div2.DivGifImage.t(v);
            case 6 -> com.yandex.div2.DivGridTemplate.x(v);
            case 7 -> com.yandex.div2.DivIndicatorTemplate.b(v);
            case 10 -> com.yandex.div2.DivSeparator.k(v);
            default -> com.yandex.div2.DivVideoTemplate.E(v);
        };
    }

    /**
     * Does not read kind, so every instance builds through yh0.b_2.
     */
    @Override
    public zh fromBundle_2(Bundle bundle) {
        return yh0.b_2.b(bundle);
    }
}
