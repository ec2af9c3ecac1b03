// Stand-in for a Google Mobile Ads internal load listener (R8 name y60): its error hook does nothing.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class y60 {
    public void d(IOException error) {
    }
}
