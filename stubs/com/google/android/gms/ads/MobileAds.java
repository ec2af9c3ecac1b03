// Stand-in for Google Mobile Ads' MobileAds: keeps the global request configuration.
package com.google.android.gms.ads;

import java.util.Collections;

/**
 * Keeps one shared request configuration, starting empty, behind synchronized accessors; null is
 * rejected.
 */
public final class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration(Collections.emptyList());

    private MobileAds() {
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        requestConfiguration = configuration;
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
