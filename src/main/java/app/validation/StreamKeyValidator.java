/*
 * Selects a div2 value or list check by the kind fixed at construction, and also rebuilds
 * StreamKey objects from bundles and acts as a ListenerSet.Event for analytics listeners.
 * MediaSourceValidator uses an instance of kind 16 as the StreamKey creator, which works because
 * fromBundle ignores kind. Value cases cover kinds 0, 2, 4, 7, 10, 12 and 13, list cases cover
 * kinds 1, 3, 5, 6, 8, 9 and 11, and other kinds take each default.
 */
package app.validation;

import android.os.Bundle;

import analytics.AnalyticsListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.offline.StreamKey;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import util.ListenerSet;

import java.util.List;

public final class StreamKeyValidator implements ValueValidator, ListValidator,
        Bundleable.Creator, ListenerSet.Event {

    // Selects which check, factory or listener event this instance performs.
    public final int kind;

    public StreamKeyValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object v) {
        // Kinds 0 and 2 cast to String; every other kind, including the default, casts to Long and
        // throws ClassCastException on another type.
        return switch (kind) {
            case 0 -> com.yandex.div2.DivActionArrayRemoveValueTemplate.a((String) v);
            case 2 -> com.yandex.div2.DivData.e((String) v);
            case 4 -> com.yandex.div2.DivGalleryTemplate.t((Long) v);
            case 7 -> com.yandex.div2.DivInputTemplate.G((Long) v);
            case 10 -> com.yandex.div2.DivSlideTransition.c((Long) v);
            case 12 -> com.yandex.div2.DivTabsTemplate.k((Long) v);
            case 13 -> com.yandex.div2.DivTextTemplate.k((Long) v);
            // Reached by list kinds and by kinds 16 and 17.
            default -> com.yandex.div2.DivWrapContentSizeTemplate.ConstraintSizeTemplate.b((Long) v);
        };
    }

    @Override
    public boolean isValid(List v) {
        return switch (kind) {
            case 1 -> com.yandex.div2.DivContainerTemplate.q(v);
            case 3 -> com.yandex.div2.DivFixedLengthInputMaskTemplate.b(v);
            case 5 -> com.yandex.div2.DivGridTemplate.E(v);
            case 6 -> com.yandex.div2.DivImageTemplate.s(v);
            case 8 -> com.yandex.div2.DivPagerTemplate.x(v);
            case 9 -> com.yandex.div2.DivSelectTemplate.c(v);
            case 11 -> com.yandex.div2.DivStateTemplate.m(v);
            // Reached by value kinds and by kinds 16 and 17.
            default -> com.yandex.div2.DivVideo.k(v);
        };
    }

    @Override
    public Bundleable fromBundle(Bundle b) {
        // Each of the three indices defaults to 0 when its key is missing, so an empty bundle
        // yields a StreamKey of 0, 0, 0 instead of failing.
        return new StreamKey(
                b.getInt(StreamKey.e, 0),
                b.getInt(StreamKey.f, 0),
                b.getInt(StreamKey.g, 0)
        );
    }

    @Override
    public void invoke(Object v) {
        // Only the listener's presence and type are checked for this event.
        ((AnalyticsListener) v).getClass();
    }

    /**
     * Instances built here get kind 17, which matches no case, so both isValid methods use their
     * defaults.
     */
    public StreamKeyValidator(AnalyticsListener.EventTime eventTime, Exception e) {
        this.kind = 17;
    }
}
