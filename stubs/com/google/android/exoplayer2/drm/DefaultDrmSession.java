// Stand-in for ExoPlayer's DefaultDrmSession: b(eventDispatcher) releases it; nothing to release here.
package com.google.android.exoplayer2.drm;

public class DefaultDrmSession {
    public void b(Object eventDispatcher) {
    }
}
