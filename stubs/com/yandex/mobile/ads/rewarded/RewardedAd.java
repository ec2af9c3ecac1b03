// Stand-in for Yandex Mobile Ads' RewardedAd: a loaded rewarded ad (the stand-in loader never produces one).
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public interface RewardedAd {
    void setAdEventListener(RewardedAdEventListener listener);

    void show(Activity activity);
}
