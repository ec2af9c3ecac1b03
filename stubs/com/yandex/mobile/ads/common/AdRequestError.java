// Stand-in for Yandex Mobile Ads' AdRequestError: why an ad load failed (here always "no fill").
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }

    public static final class Code {
        /** The request went through, but there is no ad. */
        public static final int NO_FILL = 4;

        private Code() {
        }
    }
}
