// Stand-in for an ExoPlayer-internal holder (R8 name l_2) of the marker interface e_2 that PaymentResultListener also implements.
package com.google.android.exoplayer2;

public class l_2 {
    public interface e_2 {
    }
}
