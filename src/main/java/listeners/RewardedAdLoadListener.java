package listeners;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import app.listeners.PlayerEventsListener;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The city message list's rewarded ad (Yandex): a loaded ad is kept on the screen for showAd()
 * and reports its events here; its reward is given by PlayerEventsListener. An ad that failed to
 * load, failed to show or was closed is dropped, so showAd() falls back to the loading toast.
 */
public final class RewardedAdLoadListener implements com.yandex.mobile.ads.rewarded.RewardedAdLoadListener, RewardedAdEventListener {

    public final City_Messages_List_Activity activity;

    public RewardedAdLoadListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        this.activity.rewardedAd = rewardedAd;
        rewardedAd.setAdEventListener(this);
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        this.activity.rewardedAd = null;
    }

    @Override
    public final void onRewarded(Reward reward) {
        new PlayerEventsListener(this.activity).onSubscriptionExpired();
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        drop();
    }

    @Override
    public final void onAdDismissed() {
        drop();
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
    }

    private void drop() {
        RewardedAd rewardedAd = this.activity.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setAdEventListener(null);
            this.activity.rewardedAd = null;
        }
    }
}
