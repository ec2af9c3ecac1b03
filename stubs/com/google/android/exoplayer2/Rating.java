// Stand-in for ExoPlayer's Rating: the bundle key b of its rating type.
package com.google.android.exoplayer2;

public abstract class Rating implements Bundleable {
    public static final String b = "rating_type";
}
