// Stand-in for Yandex Mobile Ads' AdRequest: an ad request (nothing is ever sent).
package com.yandex.mobile.ads.common;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
