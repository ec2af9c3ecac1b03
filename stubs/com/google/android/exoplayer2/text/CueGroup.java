// Stand-in for ExoPlayer's text.CueGroup: a listener parameter type only.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
