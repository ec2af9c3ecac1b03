// Stand-in for ExoPlayer's DefaultAudioSink: the lock, executor and pending count of its AudioTrack releases.
package com.google.android.exoplayer2.audio;

import java.util.concurrent.ExecutorService;

public class DefaultAudioSink {
    public static final Object releaseExecutorLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;
}
