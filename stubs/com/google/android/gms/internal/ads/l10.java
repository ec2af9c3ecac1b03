// Stand-in for a Google Mobile Ads internal crypto lookup interface (R8 name l10).
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface l10 {
    Object b(String algorithm) throws GeneralSecurityException;
}
