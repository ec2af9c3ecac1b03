// Stand-in for Yandex Mobile Ads' RewardedAdLoader: every loadAd ends in the listener's onAdFailedToLoad (no fill) on the main thread.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public final class RewardedAdLoader {

    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /** The failure reaches the listener set at the time it arrives. */
    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAdLoadListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "No fill: there is no ad for this request."));
            }
        });
    }

    public void cancelLoading() {
        listener = null;
    }
}
