// Stand-in for a Google Mobile Ads internal owner (R8 name Fx): only the executor the tree reads.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class Fx {
    public Executor d;
}
