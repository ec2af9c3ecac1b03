// Stand-in for ExoPlayer's StarRating: a star count out of maxStars (bundle keys f and g).
package com.google.android.exoplayer2;

public final class StarRating extends Rating {
    public static final String f = "max_stars";
    public static final String g = "star_rating";

    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars) {
        this(maxStars, -1.0f);
    }

    public StarRating(int maxStars, float starRating) {
        this.maxStars = maxStars;
        this.starRating = starRating;
    }
}
