// Stand-in for ExoPlayer's util.ConditionVariable: open() opens it and wakes its waiters.
package com.google.android.exoplayer2.util;

public final class ConditionVariable {
    public boolean isOpen;

    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
