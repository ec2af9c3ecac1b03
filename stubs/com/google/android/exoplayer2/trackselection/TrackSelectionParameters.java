// Stand-in for ExoPlayer's trackselection.TrackSelectionParameters: a listener parameter type only.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
}
