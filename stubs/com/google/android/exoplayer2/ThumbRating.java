// Stand-in for ExoPlayer's ThumbRating: unrated, or thumbs up or down (bundle keys f and g).
package com.google.android.exoplayer2;

public final class ThumbRating extends Rating {
    public static final String f = "rated";
    public static final String g = "thumbs_up";

    public final boolean rated;
    public final boolean isThumbsUp;

    public ThumbRating() {
        this.rated = false;
        this.isThumbsUp = false;
    }

    public ThumbRating(boolean isThumbsUp) {
        this.rated = true;
        this.isThumbsUp = isThumbsUp;
    }
}
