/*
 * Interstitial ad callback for the messages list. When the ad is dismissed, it clears the
 * activity's reference to it and usually loads the next one. Showing the ad needs no action.
 */
package tat.example.ildar.seer.cities;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class CityMessagesRefreshTask extends FullScreenContentCallback {

    public final City_Messages_List_Activity.Refresher owner;

    public CityMessagesRefreshTask(City_Messages_List_Activity.Refresher owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.owner.interstitialAd = null;
        // A new ad is loaded unless both flags are true; for example, ads disabled on a
        // non-premium account still reload.
        if (!owner.owner.isAdsDisabled || !owner.owner.isPremium) owner.owner.loadInterstitialAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
