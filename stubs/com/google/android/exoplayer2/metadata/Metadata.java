// Stand-in for ExoPlayer's metadata.Metadata: a listener parameter type only.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
