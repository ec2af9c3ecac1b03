/*
 * Dispatches on a fixed kind to div2 validation calls for single values or lists, and also acts as
 * a UUID-keyed factory through m_2.c_2, a Bundleable.Creator that rebuilds a subtitle
 * configuration, and a ListenerSet.Event for analytics listeners. Value kinds 0, 3, 4, 7, 9 and 10
 * and list kinds 1, 2, 5, 6, 8, 11, 12 and 13 have their own cases; any other kind reaches the
 * default of whichever method is called. The factory, creator and event methods do not read kind.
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
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeValidator implements ValueValidator, ListValidator,
        com.monetization.ads.exo.drm.m_2.c_2, Bundleable.Creator, ListenerSet.Event {

    // Selects which check, factory or listener event this instance performs.
    public final int kind;

    public DrmSchemeValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Passes i through w_2.v and adds the three other values in int arithmetic, so a large sum
     * wraps silently.
     */
    public static int combineHashes2(int i, int p1, int p2, int p3) {
        return com.google.android.gms.internal.play_billing.w_2.v(i) + p1 + p2 + p3;
    }

    @Override
    public boolean isValid(Object v) {
        // Kinds 4, 7, 9 and 10 cast to Long and all others to String; a value of another type
        // throws ClassCastException.
        return switch (kind) {
            case 0 -> com.yandex.div2.DivActionFocusElement.a((String) v);
            case 3 -> com.yandex.div2.DivFixedLengthInputMaskTemplate.c((String) v);
            case 4 -> com.yandex.div2.DivGalleryTemplate.j((Long) v);
            case 7 -> com.yandex.div2.DivInputTemplate.v((Long) v);
            case 9 -> com.yandex.div2.DivSelectTemplate.x((Long) v);
            case 10 -> com.yandex.div2.DivSlideTransition.b((Long) v);
            // Also reached by list kinds, so kind 2 given a single value is treated as a String
            // here.
            default -> IntegerVariable.a((String) v);
        };
    }

    @Override
    public boolean isValid(List v) {
        // List kinds and kind 20 from the event constructor fall to the DivVideo.i default when
        // not listed.
        return switch (kind) {
            case 1 -> com.yandex.div2.DivContainerTemplate.a(v);
            case 2 -> com.yandex.div2.DivData.c(v);
            case 5 -> com.yandex.div2.DivGridTemplate.q(v);
            case 6 -> com.yandex.div2.DivImageTemplate.y(v);
            case 8 -> com.yandex.div2.DivPagerTemplate.f(v);
            case 11 -> com.yandex.div2.DivStateTemplate.f(v);
            case 12 -> com.yandex.div2.DivTabsTemplate.p(v);
            case 13 -> com.yandex.div2.DivTextTemplate.x(v);
            default -> com.yandex.div2.DivVideo.i(v);
        };
    }

    /**
     * Delegates to n_2.d for every kind, so any instance can serve as this factory.
     */
    @Override
    public com.monetization.ads.exo.drm.m_2 a(UUID v) {
        return com.monetization.ads.exo.drm.n_2.d(v);
    }

    @Override
    public Bundleable fromBundle(Bundle b) {
        // The URI is the one required field: when its key is absent, getParcelable yields null and
        // requireNonNull throws NullPointerException.
        Uri uri = (Uri) b.getParcelable(MediaItem.SubtitleConfiguration.i);
        Objects.requireNonNull(uri);
        MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
        builder.a = uri;
        builder.b = b.getString(MediaItem.SubtitleConfiguration.j);
        builder.c = b.getString(MediaItem.SubtitleConfiguration.k);
        // Both int fields default to 0 when their keys are missing, while absent string keys leave
        // null in the builder.
        builder.d = b.getInt(MediaItem.SubtitleConfiguration.l, 0);
        builder.e = b.getInt(MediaItem.SubtitleConfiguration.m, 0);
        builder.f = b.getString(MediaItem.SubtitleConfiguration.n);
        builder.g = b.getString(MediaItem.SubtitleConfiguration.o);
        return new MediaItem.SubtitleConfiguration(builder);
    }

    @Override
    public void invoke(Object v) {
        // Only the listener's presence and type are checked for this event.
        ((AnalyticsListener) v).getClass();
    }

    /**
     * Instances built here get kind 20, which matches no case, so both isValid methods use their
     * default branches.
     */
    public DrmSchemeValidator(AnalyticsListener.EventTime eventTime) {
        this.kind = 20;
    }
}
