// Stand-in for ExoPlayer's MediaSourceList: its event listener and its ForwardingEventListener.
package com.google.android.exoplayer2;

public class MediaSourceList {
    public com.google.android.exoplayer2.drm.DrmSessionEventListener eventListener;

    public static class ForwardingEventListener {
        public MediaSourceList this$0;
    }
}
