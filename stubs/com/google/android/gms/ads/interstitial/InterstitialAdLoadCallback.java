// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: told whether an interstitial loaded (with the stand-in it never does).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
