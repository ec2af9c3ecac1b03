/*
 * Picks one div2 value or list check by the kind set at construction and exposes it through
 * ValueValidator and ListValidator, plus a zh.a_2 factory that forwards bundles to yh0.h_2. Value
 * kinds 0 to 4, 8, 11 and 14 and list kinds 5, 6, 7, 9, 10 and 12 have their own cases; other
 * kinds fall back to DivVideoTemplate.i for values and DivText.h for lists.
 */
package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.impl.yh0;
import com.yandex.mobile.ads.impl.zh;

import java.util.List;

public final class GradientValidator implements ValueValidator, ListValidator, zh.a_2 {

    // Selects which check this instance performs.
    public final int kind;

    public GradientValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object v) {
        // Kinds 1 and 11 cast to Double, kinds 2, 3 and 14 to Long, the rest to String; a wrong
        // runtime type throws ClassCastException.
        switch (kind) {
            case 0 -> {
                return com.yandex.div2.BoolVariableTemplate.a((String) v);
            }
            case 1 -> {
                return com.yandex.div2.DivAspect.a((Double) v);
            }
            case 2 -> {
                return com.yandex.div2.DivCornersRadiusTemplate.a((Long) v);
            }
            case 3 -> {
                return com.yandex.div2.DivEdgeInsets.d((Long) v);
            }
            case 4 -> {
                return com.yandex.div2.DivFocusTemplate.NextFocusIdsTemplate.g((String) v);
            }
            case 8 -> {
                return com.yandex.div2.DivInputValidatorExpression.a((String) v);
            }
            case 11 -> {
                return com.yandex.div2.DivSliderTemplate.a((Double) v);
            }
            case 14 -> {
                return com.yandex.div2.DivTextTemplate.M((Long) v);
            }
        }
        // Reached by kinds 5, 6, 7, 9, 10, 12, 13 and any unlisted kind, each treating the value
        // as a String.
        return com.yandex.div2.DivVideoTemplate.i((String) v);
    }

    @Override
    public boolean isValid(List v) {
        // Kind 13, every value kind and any unlisted kind land on the DivText.h default.
        return switch (kind) {
            case 5 -> com.yandex.div2.DivGifImageTemplate.v(v);
            case 6 -> com.yandex.div2.DivImage.g(v);
            case 7 -> com.yandex.div2.DivIndicatorTemplate.d(v);
            case 9 -> com.yandex.div2.DivRadialGradientTemplate.b(v);
            case 10 -> com.yandex.div2.DivSeparator.b(v);
            case 12 -> com.yandex.div2.DivTabs.c(v);
            default -> com.yandex.div2.DivText.h(v);
        };
    }

    /**
     * Does not depend on kind.
     */
    @Override
    public zh fromBundle_2(Bundle b) {
        return yh0.h_2.b(b);
    }
}
