package tat.example.ildar.seer.cities;

import tasks.BaseTask;

public final class CityMessagesRefreshTask extends BaseTask {

    public final City_Messages_List_Activity.Refresher owner;

    public CityMessagesRefreshTask(City_Messages_List_Activity.Refresher owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public void onPostExecute() {
        // The old ad is cleared first, so the field stays null when no new ad is loaded.
        owner.owner.interstitialAd = null;
        if (!owner.owner.isAdsDisabled || !owner.owner.isPremium) owner.owner.loadInterstitialAd();
    }

    @Override
    public void onPreExecute() {}
}
