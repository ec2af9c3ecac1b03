// Stand-in for a Google Mobile Ads internal crypto factory (R8 name n10): builds nothing.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.security.Provider;

public class n10 {
    public Object b(String algorithm, Provider provider) throws GeneralSecurityException {
        return null;
    }
}
