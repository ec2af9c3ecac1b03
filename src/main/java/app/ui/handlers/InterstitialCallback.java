package app.ui.handlers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tat.example.ildar.seer.Main_Activity;

/**
 * The main screen's interstitial: a loaded ad is kept and shown before the next menu, chat,
 * profile or medal (Main_Activity.showDialogThen); without one those open at once.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {

    public final Main_Activity activity;

    public InterstitialCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        activity.dialogBeforeActionEnabled = true;
        activity.dialogAlreadyShown = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
        activity.dialogBeforeActionEnabled = false;
    }
}
