// Stand-in for ExoPlayer's video.VideoSize: a listener parameter type only.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
