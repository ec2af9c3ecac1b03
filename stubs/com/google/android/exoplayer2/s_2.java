// Stand-in for ExoPlayer's MediaSourceList (R8 name s_2): its event listener h and its forwarding listener a_2.
package com.google.android.exoplayer2;

public class s_2 {
    public com.google.android.exoplayer2.drm.b_2 h;

    public static class a_2 {
        public s_2 this$0;
    }
}
