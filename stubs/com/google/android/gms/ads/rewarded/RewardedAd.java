// Stand-in for Google Mobile Ads' RewardedAd: load always reports no fill; an ad exists only when a test makes one, and pays a reward only when the test says so.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnUserEarnedRewardListener rewardListener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The callback's onAdFailedToLoad gets a "no fill" LoadAdError on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        final LoadAdError noFill = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(noFill));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows nothing: keeps the listener and reports the ad as shown. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        shown = true;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    /** Test hook: an ad as if a load had filled (the stand-in's load never does). */
    public static RewardedAd testAd(String adUnitId) {
        return new RewardedAd(adUnitId);
    }

    /** Test hook: the shown ad pays amount of type to the listener given to show. */
    public void testEarnReward(final int amount, final String type) {
        if (!shown || rewardListener == null) {
            throw new IllegalStateException("the ad was not shown");
        }
        rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return type;
            }
        });
    }

    /** Test hook: the user closes the shown ad. */
    public void testDismiss() {
        if (!shown) {
            throw new IllegalStateException("the ad was not shown");
        }
        shown = false;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
