// Stand-in for a Google Mobile Ads internal listener interface (R8 name wV).
package com.google.android.gms.internal.ads;

public interface wV {
    void a_6(Object listener);
}
