// Stand-in for ExoPlayer's offline.StreamKey: period, group and stream index (bundle keys e, f and g).
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.Bundleable;

public final class StreamKey implements Bundleable {
    public static final String e = "period_index";
    public static final String f = "group_index";
    public static final String g = "stream_index";

    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }
}
