// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: told whether a rewarded ad loaded (with the stand-in it never does).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
