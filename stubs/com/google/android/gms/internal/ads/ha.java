// Stand-in for a Google Mobile Ads internal flag type (R8 name ha): a plain flag key.
package com.google.android.gms.internal.ads;

public class ha {
}
