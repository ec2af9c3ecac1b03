// Stand-in for a Google Mobile Ads internal future callback interface (R8 name eK).
package com.google.android.gms.internal.ads;

public interface eK {
    void c(Object result);

    void d(Throwable error);
}
