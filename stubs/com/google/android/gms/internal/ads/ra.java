// Stand-in for the Google Mobile Ads internal flag table (R8 name ra): only the flag the tree reads.
package com.google.android.gms.internal.ads;

public class ra {
    public static final ha x4 = new ha();
}
