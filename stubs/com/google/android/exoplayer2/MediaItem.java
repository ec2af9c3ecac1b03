// Stand-in for ExoPlayer's MediaItem: a media id and the URI to play, plus the nested configurations (with their R8 field names) that library code merged into the app reads.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, LocalConfiguration localConfiguration) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }

    public static MediaItem fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem("", new LocalConfiguration(uri, null, null, null,
                Collections.emptyList(), null, Collections.emptyList(), null));
    }

    /** The URI and how to load it. j to p are its bundle keys. */
    public static final class LocalConfiguration implements Bundleable {
        public static final String j = "uri";
        public static final String k = "mime_type";
        public static final String l = "drm_configuration";
        public static final String m = "ads_configuration";
        public static final String n = "stream_keys";
        public static final String o = "custom_cache_key";
        public static final String p = "subtitle_configurations";

        public final Uri uri;
        public final String mimeType;
        public final DrmConfiguration drmConfiguration;
        public final AdsConfiguration adsConfiguration;
        public final List streamKeys;
        public final String customCacheKey;
        public final List subtitleConfigurations;
        public final Object tag;

        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration,
                AdsConfiguration adsConfiguration, List streamKeys, String customCacheKey,
                List subtitleConfigurations, Object tag) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drmConfiguration;
            this.adsConfiguration = adsConfiguration;
            this.streamKeys = streamKeys;
            this.customCacheKey = customCacheKey;
            this.subtitleConfigurations = subtitleConfigurations;
            this.tag = tag;
        }
    }

    /** r rebuilds one from a Bundle. */
    public static final class DrmConfiguration implements Bundleable {
        /**
         * Ignores the Bundle and returns an empty DrmConfiguration, so every field is lost;
         * ExoPlayer rebuilds the configuration from the Bundle's values.
         */
        public static final Bundleable.Creator r = bundle -> new DrmConfiguration();
    }

    /** d rebuilds one from a Bundle. */
    public static final class AdsConfiguration implements Bundleable {
        /**
         * Ignores the Bundle and returns an empty AdsConfiguration, unlike ExoPlayer, which
         * restores the ad tag URI from it.
         */
        public static final Bundleable.Creator d = bundle -> new AdsConfiguration();
    }

    /** A side-loaded subtitle track. i to o are its bundle keys, p rebuilds one from a Bundle. */
    public static final class SubtitleConfiguration implements Bundleable {
        public static final String i = "uri";
        public static final String j = "mime_type";
        public static final String k = "language";
        public static final String l = "selection_flags";
        public static final String m = "role_flags";
        public static final String n = "label";
        public static final String o = "id";
        public static final Bundleable.Creator p = bundle -> {
            Builder builder = new Builder();
            builder.a = (Uri) bundle.getParcelable(i);
            builder.b = bundle.getString(j);
            builder.c = bundle.getString(k);
            builder.d = bundle.getInt(l, 0);
            builder.e = bundle.getInt(m, 0);
            builder.f = bundle.getString(n);
            builder.g = bundle.getString(o);
            return new SubtitleConfiguration(builder);
        };

        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final int selectionFlags;
        public final int roleFlags;
        public final String label;
        public final String id;

        public SubtitleConfiguration(Builder builder) {
            this.uri = builder.a;
            this.mimeType = builder.b;
            this.language = builder.c;
            this.selectionFlags = builder.d;
            this.roleFlags = builder.e;
            this.label = builder.f;
            this.id = builder.g;
        }

        public static final class Builder {
            public Uri a;
            public String b;
            public String c;
            public int d;
            public int e;
            public String f;
            public String g;
        }
    }

    /** Where the request came from. e to g are its bundle keys. */
    public static final class RequestMetadata implements Bundleable {
        public static final String e = "media_uri";
        public static final String f = "search_query";
        public static final String g = "extras";

        public final Uri mediaUri;
        public final String searchQuery;
        public final Bundle extras;

        public RequestMetadata(Builder builder) {
            this.mediaUri = builder.a;
            this.searchQuery = builder.b;
            this.extras = builder.c;
        }

        public static final class Builder {
            public Uri a;
            public String b;
            public Bundle c;
        }
    }
}
