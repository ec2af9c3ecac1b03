/*
 * Maps a fixed kind to one div2 check on a single value or on a list, and provides a zh.a_2
 * factory that forwards bundles to yh0.e_2. Value cases cover kinds 0, 2, 3, 4, 8, 10, 11, 12 and
 * 13; list cases cover kinds 1, 5, 6, 7 and 9; other kinds reach each default.
 */
package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.impl.yh0;
import com.yandex.mobile.ads.impl.zh;

import java.util.List;

public final class ViewValidator implements ValueValidator, ListValidator, zh.a_2 {
    // Selects which check this instance performs.
    public final int kind;

    public ViewValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Adds i to the list's hash code, then multiplies by factor, both steps wrapping on int
     * overflow; for example, hash 10, i 1 and factor 31 give 341.
     */
    public static int hashCombine(int i, int factor, List list) {
        return (list.hashCode() + i) * factor;
    }

    @Override
    public boolean isValid(Object v) {
        // Kinds 10 and 12 cast to Double, kinds 2, 3 and 8 to Long, and the rest to String, so a
        // wrong runtime type throws ClassCastException.
        return switch (kind) {
            case 0 -> com.yandex.div2.BoolVariableTemplate.b((String) v);
            case 2 -> com.yandex.div2.DivCornersRadiusTemplate.e((Long) v);
            case 3 -> com.yandex.div2.DivEdgeInsets.h((Long) v);
            case 4 -> com.yandex.div2.DivFocusTemplate.NextFocusIdsTemplate.b((String) v);
            case 8 -> com.yandex.div2.DivInputTemplate.h((Long) v);
            case 10 -> com.yandex.div2.DivSeparator.i((Double) v);
            case 11 -> com.yandex.div2.DivSliderTemplate.f((String) v);
            case 12 -> com.yandex.div2.DivTabs.a((Double) v);
            case 13 -> com.yandex.div2.DivText.j((String) v);
            default -> com.yandex.div2.DivTextTemplate.h((String) v);
        };
    }

    @Override
    public boolean isValid(List v) {
        // Value kinds and unlisted kinds fall to the DivVideoTemplate.B default.
        return switch (kind) {
            case 1 -> com.yandex.div2.DivAppearanceSetTransitionTemplate.b(v);
            case 5 -> com.yandex.div2.DivGifImage.j(v);
            case 6 -> com.yandex.div2.DivImage.e(v);
            case 7 -> com.yandex.div2.DivIndicatorTemplate.h(v);
            case 9 -> com.yandex.div2.DivRadialGradient.a(v);
            default -> com.yandex.div2.DivVideoTemplate.B(v);
        };
    }

    /**
     * Does not read kind.
     */
    @Override
    public zh fromBundle_2(Bundle b) {
        return yh0.e_2.b(b);
    }
}
