// Stand-in for a Google Mobile Ads internal task (R8 name Ex): keeps its arguments and does nothing when run.
package com.google.android.gms.internal.ads;

public class Ex implements Runnable {
    public final int kind;
    public final Object target;

    public Ex(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
