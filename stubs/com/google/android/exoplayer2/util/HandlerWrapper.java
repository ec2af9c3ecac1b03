// Stand-in for ExoPlayer's HandlerWrapper: sendEmptyMessage(what) is all the app calls.
package com.google.android.exoplayer2.util;

public interface HandlerWrapper {
    boolean sendEmptyMessage(int what);
}
