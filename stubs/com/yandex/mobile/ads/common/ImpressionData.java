// Stand-in for Yandex Mobile Ads' ImpressionData: the raw data of an ad impression.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
