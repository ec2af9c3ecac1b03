// Stand-in for Yandex Mobile Ads' Reward: the amount and type of a reward.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}
