package tat.example.ildar.seer;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The main screen's banner: shown once an ad loaded, hidden (taking no room) when none came.
 */
public final class BannerAdListener extends AdListener {
  public final Main_Activity activity;

  public BannerAdListener(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdLoaded() {
    if (activity.bannerView != null) {
      activity.bannerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError adError) {
    if (activity.bannerView != null) {
      activity.bannerView.setVisibility(View.GONE);
    }
  }
}
