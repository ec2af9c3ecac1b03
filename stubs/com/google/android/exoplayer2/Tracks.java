// Stand-in for ExoPlayer's Tracks: a listener parameter type only.
package com.google.android.exoplayer2;

public final class Tracks {
}
