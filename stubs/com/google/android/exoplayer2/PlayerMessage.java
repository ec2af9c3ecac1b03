// Stand-in for ExoPlayer's PlayerMessage: its target, type and payload; markAsProcessed(boolean) marks it processed.
package com.google.android.exoplayer2;

public class PlayerMessage {
    public Target target;
    public int type;
    public Object payload;
    public boolean processed;

    public synchronized void markAsProcessed(boolean processed) {
        this.processed = processed;
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws ExoPlaybackException;
    }
}
