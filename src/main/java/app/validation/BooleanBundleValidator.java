/*
 * Routes validation calls to static checks in div2 classes, and rebuilds a thumb rating from a
 * Bundle. The final kind chosen at construction selects the branch of each isValid switch. One
 * switch serves single values and the other serves lists, and a kind absent from a switch falls to
 * that switch's default. fromBundle ignores kind and builds a ThumbRating once the Bundle's type
 * code has been checked.
 */
package app.validation;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.ThumbRating;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAnimation;
import com.yandex.div2.DivCornersRadius;
import com.yandex.div2.DivDisappearActionTemplate;
import com.yandex.div2.DivFocus;
import com.yandex.div2.DivGifImage;
import com.yandex.div2.DivGridTemplate;
import com.yandex.div2.DivIndicator;
import com.yandex.div2.DivInputTemplate;
import com.yandex.div2.DivPagerTemplate;
import com.yandex.div2.DivSelectTemplate;
import com.yandex.div2.DivSlider;
import com.yandex.div2.DivStateTemplate;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivVideoSource;

import java.util.List;

import mediautil.Checks;

public final class BooleanBundleValidator implements ValueValidator, ListValidator, Bundleable.Creator {
    // Selects which validator variant this instance implements.
    public final int kind;

    public BooleanBundleValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        boolean z = true;
        // getInt returns -1 when the key is absent, so a Bundle without it fails the check just
        // like one holding any value other than 3.
        if (bundle.getInt(Rating.b, -1) != 3) {
            z = false;
        }
        Checks.checkArgument(z);
        // Both booleans default to false. A Bundle missing the key under ThumbRating.f therefore
        // yields the no-argument ThumbRating, and the key under ThumbRating.g matters only when
        // the first one is true.
        return bundle.getBoolean(ThumbRating.f, false) ? new ThumbRating(bundle.getBoolean(ThumbRating.g, false)) : new ThumbRating();
    }

    @Override
    public boolean isValid(Object obj) {
        // Each branch casts obj to the type its check takes, so a mismatched value throws
        // ClassCastException. A kind such as 4, which has no case here, goes to the default and is
        // cast to Long.
        switch (this.kind) {
            case 0:
                return DivAnimation.c((Long)obj);
            case 1:
                return DivCornersRadius.a((Long)obj);
            case 2:
                return DivDisappearActionTemplate.c((Long)obj);
            case 3:
                return DivFocus.NextFocusIds.a((String)obj);
            case 6:
                return DivIndicator.k((Long)obj);
            case 8:
                return DivPagerTemplate.y((Long)obj);
            case 12:
                return DivText.t((Double)obj);
            default:
                return DivVideoSource.Resolution.b((Long)obj);
        }
    }

    @Override
    public boolean isValid(List list) {
        switch (this.kind) {
            case 4:
                return DivGifImage.i(list);
            case 5:
                return DivGridTemplate.w(list);
            case 7:
                return DivInputTemplate.c(list);
            case 9:
                return DivSelectTemplate.v(list);
            case 10:
                return DivSlider.k(list);
            case 11:
                return DivStateTemplate.StateTemplate.a(list);
            default:
                return DivTextTemplate.g(list);
        }
    }
}
