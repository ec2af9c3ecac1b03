/*
 * Serves two unrelated callbacks, and the stored target's type depends on which one runs.
 * dispatchEvents casts it to ExoPlayerImpl and passes its wrappingPlayer and the flags, wrapped as
 * Player.Events, to the given Player.Listener. onSubscriptionExpired casts it to
 * City_Messages_List_Activity, shows the purchase-expired toast for a short time and handles the
 * two pending expiries.
 */
package app.listeners;

import android.widget.Toast;


import app.common.EventFlags;
import app.common.SubscriptionChecker;
import app.events.ListenerEvent;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class PlayerEventsListener implements ListenerEvent, SubscriptionChecker.Listener {
    public final Object target;

    public PlayerEventsListener(Object target) {
        this.target = target;
    }

    @Override // app.events.ListenerEvent
    public void dispatchEvents(Object listener, EventFlags flags) {
        com.google.android.exoplayer2.Player.Listener playerListener = (com.google.android.exoplayer2.Player.Listener) listener;
        com.google.android.exoplayer2.ExoPlayerImpl player = (com.google.android.exoplayer2.ExoPlayerImpl) this.target;
        playerListener.onEvents(player.wrappingPlayer, new com.google.android.exoplayer2.Player.Events(flags));
    }

    @Override // app.common.SubscriptionChecker.Listener
    public void onSubscriptionExpired() {
        City_Messages_List_Activity activity = (City_Messages_List_Activity) this.target;
        Toast.makeText(activity, activity.getResources().getString(R.string.purchase_expired), 0).show();
        // Each branch runs only while its guard flag, adsExpiryPending or isSoundReady, is true.
        // It stores the current time under its own preferences key and clears the guard, so a
        // second call only shows the toast.
        if (activity.adsExpiryPending) {
            activity.isAdsDisabled = true;
            activity.preferences.edit().putLong("expiredMilliseconds", System.currentTimeMillis()).apply();
            activity.adsExpiryPending = false;
        }
        if (activity.isSoundReady) {
            activity.isPremium = true;
            activity.preferences.edit().putLong("expiredVIPMilliseconds", System.currentTimeMillis()).apply();
            activity.isSoundReady = false;
        }
    }
}
