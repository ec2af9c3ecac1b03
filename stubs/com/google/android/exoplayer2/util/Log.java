// Stand-in for ExoPlayer's util.Log: e() writes to Logcat.
package com.google.android.exoplayer2.util;

public final class Log {
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
