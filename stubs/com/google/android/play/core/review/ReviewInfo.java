// Stand-in for Play Review's ReviewInfo: the token of one review flow, made by the stand-in ReviewManager.
package com.google.android.play.core.review;

public class ReviewInfo {

    /** The package the review was asked for. */
    public final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
