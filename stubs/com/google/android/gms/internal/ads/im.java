// Stand-in for a Google Mobile Ads internal type (R8 name im): a plain type, no member is used.
package com.google.android.gms.internal.ads;

public class im {
}
