// Stand-in for ExoPlayer's DefaultAudioSink: the lock g0, release executor h0 and pending release count i0 of its AudioTrack releases.
package com.google.android.exoplayer2.audio;

import java.util.concurrent.ExecutorService;

public class DefaultAudioSink {
    public static final Object g0 = new Object();
    public static ExecutorService h0;
    public static int i0;
}
