/*
 * Forwards single-value and list validation to static div2 checks picked by an int kind. It also
 * rebuilds a StarRating from a Bundle and supplies a failure listener with no observable effect.
 * fromBundle and onFailure ignore kind; only the two isValid switches read it.
 */
package app.validation;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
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
import com.google.android.gms.tasks.OnFailureListener;
import tat.example.ildar.seer.Main_Activity;

public final class RatingBundleValidator implements ValueValidator, ListValidator, OnFailureListener, Bundleable.Creator {
    // Selects which validator or callback variant this instance implements.
    public final int kind;

    public RatingBundleValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception exc) {
        // Only reads the field; the value is unused.
        int i = Main_Activity.activeCount;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        boolean z = true;
        // A Bundle lacking the key reads as -1 and fails the check, as does any type code other
        // than 2.
        if (bundle.getInt(Rating.b, -1) != 2) {
            z = false;
        }
        Checks.checkArgument(z);
        // The star count defaults to 5 when absent, and a missing value reads as -1.0f. For
        // example, stars 5 with value 3.5f gives StarRating(5, 3.5f), while stars 4 with no value
        // gives StarRating(4).
        int i = bundle.getInt(StarRating.f, 5);
        float f = bundle.getFloat(StarRating.g, -1.0f);
        // A stored value of exactly -1.0f is treated the same as a missing one, so the
        // one-argument constructor is used.
        if (f == -1.0f) {
            return new StarRating(i);
        }
        return new StarRating(i, f);
    }

    @Override
    public boolean isValid(Object obj) {
        // Case 3 expects a String. Kinds 4, 9 and 11, and any other unlisted kind, go to the
        // default, which casts to Long.
        switch (this.kind) {
            case 0:
                return DivAnimation.e((Long)obj);
            case 1:
                return DivCornersRadius.f((Long)obj);
            case 2:
                return DivDisappearActionTemplate.h((Long)obj);
            case 3:
                return DivFocus.NextFocusIds.b((String)obj);
            case 5:
                return DivGridTemplate.c((Long)obj);
            case 6:
                return DivIndicator.a((Long)obj);
            case 7:
                return DivInputTemplate.q((Long)obj);
            case 8:
                return DivPagerTemplate.a((Long)obj);
            case 10:
                return DivSlider.d((Long)obj);
            case 12:
                return DivText.k((Long)obj);
            default:
                return DivVideoSource.Resolution.c((Long)obj);
        }
    }

    @Override
    public boolean isValid(List list) {
        // Only 4, 9 and 11 have list cases; every other kind uses the DivTextTemplate list check.
        switch (this.kind) {
            case 4:
                return DivGifImage.f(list);
            case 9:
                return DivSelectTemplate.j(list);
            case 11:
                return DivStateTemplate.t(list);
            default:
                return DivTextTemplate.H(list);
        }
    }
}
