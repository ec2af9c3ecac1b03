// Stand-in for a Google Mobile Ads internal type (R8 name D80): a plain type, no member is used.
package com.google.android.gms.internal.ads;

public class D80 {
}
