/*
 * Chooses a div2 value or list check from the kind fixed at construction, and also serves as a
 * g_2.b_2 whose release forwards to z_2.a, as a Bundleable.Creator that rebuilds request metadata,
 * and as a ListenerSet.Event for analytics listeners. Value cases cover kinds 0, 2, 3, 4, 7, 9,
 * 10, 12 and 13; list cases cover kinds 1, 5, 6, 8 and 11; any other kind hits the defaults. Only
 * the two isValid methods read kind.
 */
package app.validation;

import android.net.Uri;
import android.os.Bundle;

import analytics.AnalyticsListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.IntegerVariable;
import util.ListenerSet;

import java.util.List;

public final class MediaItemValidator implements ValueValidator, ListValidator,
        com.monetization.ads.exo.drm.g_2.b_2, Bundleable.Creator, ListenerSet.Event {
    // Selects which check, factory or listener event this instance performs.
    public final int kind;

    public MediaItemValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Runs i through w_2.v and adds the two other values; int overflow wraps.
     */
    public static int hashSum(int i, int p2, int p3) {
        return com.google.android.gms.internal.play_billing.w_2.v(i) + p2 + p3;
    }

    @Override
    public boolean isValid(Object v) {
        // Kinds 4, 7, 9, 10, 12 and 13 cast to Long and the rest to String, so a wrong runtime
        // type throws ClassCastException.
        return switch (kind) {
            case 0 -> com.yandex.div2.DivActionFocusElement.b((String) v);
            case 2 -> com.yandex.div2.DivData.a((String) v);
            case 3 -> com.yandex.div2.DivFixedLengthInputMaskTemplate.f((String) v);
            case 4 -> com.yandex.div2.DivGalleryTemplate.E((Long) v);
            case 7 -> com.yandex.div2.DivInputTemplate.z((Long) v);
            case 9 -> com.yandex.div2.DivSelectTemplate.y((Long) v);
            case 10 -> com.yandex.div2.DivSlideTransition.a((Long) v);
            case 12 -> com.yandex.div2.DivTabsTemplate.a((Long) v);
            case 13 -> com.yandex.div2.DivTextTemplate.J((Long) v);
            // Also reached by list kinds such as 1 and by kind 19, each value being cast to
            // String.
            default -> IntegerVariable.b((String) v);
        };
    }

    @Override
    public boolean isValid(List v) {
        // Value kinds and kind 19 end at the DivVideo.b default.
        return switch (kind) {
            case 1 -> com.yandex.div2.DivContainerTemplate.h(v);
            case 5 -> com.yandex.div2.DivGridTemplate.j(v);
            case 6 -> com.yandex.div2.DivImageTemplate.E(v);
            case 8 -> com.yandex.div2.DivPagerTemplate.c(v);
            case 11 -> com.yandex.div2.DivStateTemplate.r(v);
            default -> com.yandex.div2.DivVideo.b(v);
        };
    }

    @Override
    public void invoke(Object v) {
        // Only the listener's presence and type are checked for this event.
        ((AnalyticsListener) v).getClass();
    }

    /**
     * Instances built here get kind 19, which matches no case, so both isValid methods use their
     * defaults.
     */
    public MediaItemValidator(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = 19;
    }

    @Override
    public Bundleable fromBundle(Bundle b) {
        // No field is required: missing keys leave null for the URI, the string and the extras
        // bundle, so even an empty bundle yields a RequestMetadata.
        MediaItem.RequestMetadata.Builder builder = new MediaItem.RequestMetadata.Builder();
        builder.a = (Uri) b.getParcelable(MediaItem.RequestMetadata.e);
        builder.b = b.getString(MediaItem.RequestMetadata.f);
        builder.c = b.getBundle(MediaItem.RequestMetadata.g);
        return new MediaItem.RequestMetadata(builder);
    }

    @Override
    public void release() {
        // Does not read kind.
        com.monetization.ads.exo.drm.z_2.a();
    }
}
