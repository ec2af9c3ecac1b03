// Stand-in for ExoPlayer's PlayerMessage (R8 name w_2): target a, type d, payload e, b(boolean) marks it processed.
package com.google.android.exoplayer2;

public class w_2 {
    public b_2 a;
    public int d;
    public Object e;
    public boolean processed;

    public synchronized void b(boolean processed) {
        this.processed = processed;
    }

    // PlayerMessage.Target: n(type, payload) handles the message.
    public interface b_2 {
        void n(int type, Object payload) throws ExoPlaybackException;
    }
}
