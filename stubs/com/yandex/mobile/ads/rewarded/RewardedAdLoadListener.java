// Stand-in for Yandex Mobile Ads' RewardedAdLoadListener: told whether a rewarded ad loaded (with the stand-in it never does).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(AdRequestError error);
}
