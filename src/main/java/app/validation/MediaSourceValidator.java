/*
 * Combines kind-selected div2 value and list checks with three other roles: a zh.a_2 factory
 * forwarding to l4_2.a_2, a ListenerSet.Event for analytics listeners, and a Bundleable.Creator
 * that rebuilds a media item's local configuration. That creator reads nested bundles and bundle
 * lists, handing the DRM and ads sections to their own creators, stream keys to a
 * StreamKeyValidator and subtitles to the SubtitleConfiguration creator. Value cases cover kinds
 * 0, 4, 7, 8 and 10, list cases cover kinds 1, 2, 3, 5, 6, 9, 11, 12 and 13, and any other kind
 * takes each method's default.
 */
package app.validation;

import android.net.Uri;
import android.os.Bundle;

import analytics.AnalyticsListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.mobile.ads.impl.l4_2;
import com.yandex.mobile.ads.impl.zh;
import util.BundleableUtil;
import util.ListenerSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MediaSourceValidator implements ValueValidator,
        ListValidator, zh.a_2, Bundleable.Creator,
        ListenerSet.Event {

    // Selects which check, factory or listener event this instance performs.
    public final int kind;

    public MediaSourceValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Appends the three strings in argument order and returns the builder's whole contents,
     * including any text b already held; b itself is changed.
     */
    public static String concatThree(StringBuilder b, String v1, String v2, String v3) {
        return b.append(v1).append(v2).append(v3).toString();
    }

    @Override
    public zh fromBundle_2(Bundle bundle) {
        // Does not read kind.
        return l4_2.a_2.b(bundle);
    }

    @Override
    public boolean isValid(Object v) {
        // Kind 8 casts to Double, kind 0 to String, and kinds 4, 7, 10 and every default kind to
        // Long.
        return switch (kind) {
            case 0 -> com.yandex.div2.DivActionArrayRemoveValueTemplate.b((String) v);
            case 4 -> com.yandex.div2.DivGalleryTemplate.m((Long) v);
            case 7 -> com.yandex.div2.DivInputTemplate.r((Long) v);
            case 8 -> com.yandex.div2.DivPagerTemplate.r((Double) v);
            case 10 -> com.yandex.div2.DivShadowTemplate.a((Long) v);
            // Also reached by list kinds and by kind 19, so kind 1 given a single value must hold
            // a Long.
            default -> com.yandex.div2.DivWrapContentSizeTemplate.ConstraintSizeTemplate.a((Long) v);
        };
    }

    @Override
    public boolean isValid(List v) {
        // Value kinds and kind 19 fall to the DivVideo.j default.
        return switch (kind) {
            case 1 -> com.yandex.div2.DivContainerTemplate.p(v);
            case 2 -> com.yandex.div2.DivCustomTemplate.j(v);
            case 3 -> com.yandex.div2.DivFixedLengthInputMaskTemplate.d(v);
            case 5 -> com.yandex.div2.DivGridTemplate.m(v);
            case 6 -> com.yandex.div2.DivImageTemplate.i(v);
            case 9 -> com.yandex.div2.DivSelectTemplate.z(v);
            case 11 -> com.yandex.div2.DivStateTemplate.b(v);
            case 12 -> com.yandex.div2.DivTabsTemplate.g(v);
            case 13 -> com.yandex.div2.DivTextTemplate.m(v);
            default -> com.yandex.div2.DivVideo.j(v);
        };
    }

    @Override
    public void invoke(Object v) {
        // Only the listener's presence and type are checked for this event.
        ((AnalyticsListener) v).getClass();
    }

    public MediaSourceValidator(AnalyticsListener.EventTime eventTime) {
        kind = 19;
    }

    @Override
    public Bundleable fromBundle(Bundle b) {
        // The DRM and ads sections are optional: an absent nested bundle yields null instead of
        // calling that section's creator.
        Bundle b2 = b.getBundle(MediaItem.LocalConfiguration.l);
        MediaItem.DrmConfiguration drmConfiguration = b2 == null ? null
                : (MediaItem.DrmConfiguration) MediaItem.DrmConfiguration.r.fromBundle(b2);
        Bundle b3 = b.getBundle(MediaItem.LocalConfiguration.m);
        MediaItem.AdsConfiguration adsConfiguration = b3 == null ? null
                : (MediaItem.AdsConfiguration) MediaItem.AdsConfiguration.d.fromBundle(b3);
        // Both lists are read as raw bundles and converted below; an absent list becomes an empty
        // ImmutableList, not null.
        ArrayList<Bundle> streamKeys = b.getParcelableArrayList(MediaItem.LocalConfiguration.n);
        ArrayList<Bundle> subtitles = b.getParcelableArrayList(MediaItem.LocalConfiguration.p);
        // The URI is mandatory, and requireNonNull throws NullPointerException when it is absent.
        // Stream keys go through a StreamKeyValidator of kind 16, whose fromBundle ignores kind
        // and reads three ints per bundle.
        return new MediaItem.LocalConfiguration(
                Objects.requireNonNull((Uri) b.getParcelable(MediaItem.LocalConfiguration.j)),
                b.getString(MediaItem.LocalConfiguration.k),
                drmConfiguration,
                adsConfiguration,
                streamKeys == null ? com.google.common.collect.ImmutableList.of()
                        : BundleableUtil.fromBundleList(new StreamKeyValidator(16), streamKeys),
                b.getString(MediaItem.LocalConfiguration.o),
                subtitles == null ? com.google.common.collect.ImmutableList.of()
                        : BundleableUtil.fromBundleList(MediaItem.SubtitleConfiguration.p, subtitles),
                null
        );
    }
}
