package listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.listeners.PlayerEventsListener;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The reward of the city message list's rewarded ad (AdMob): the grant the ad was watched for
 * is given by PlayerEventsListener.
 */
public final class LoadTerms implements OnUserEarnedRewardListener {

    public final City_Messages_List_Activity activity;

    public LoadTerms(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        new PlayerEventsListener(this.activity).onSubscriptionExpired();
    }
}
