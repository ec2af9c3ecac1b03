/*
 * Runnable whose kind picks a UI setup step. Kind 0 builds an anchored adaptive banner inside a
 * Main_Activity's container layout and starts loading it. Kind 1 calls
 * Main_Activity.clearInfoViews. Any other kind shows a loading ProgressDialog for a
 * My_Profile_Activity.ProfileLoadTask.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import tat.example.ildar.seer.BannerAdListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;

public final class UiSetupTask implements Runnable {

    public final int kind;
    public final Object target;

    public UiSetupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) target;
                try {
                    if (!main.isFinishing()) {
                        // Adds an adaptive banner sized to the screen width.
                        main.adRequest = new AdRequest.Builder().build();
                        // Converts 11 dp to pixels with rounding: at density 2.0 that is
                        // (int)(22.0 + 0.5) = 22 px, at 1.5 it is (int)(16.5 + 0.5) = 17 px.
                        int margin = (int) ((11.0f * main.getResources().getDisplayMetrics().density) + 0.5f);
                        LinearLayout layout = (LinearLayout) main.findViewById(R.id.adcontainersdvig);
                        layout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // The cast only works when the container sits in a RelativeLayout; the
                        // same params object gets the margins and is set back on the layout below.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                        marginLayoutParams.setMargins(0, margin, 0, margin);
                        main.bannerView = new AdView(main);
                        main.bannerView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        layout.addView(main.bannerView);
                        layout.setLayoutParams(marginLayoutParams);
                        DisplayMetrics metrics = new DisplayMetrics();
                        main.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // Width in dp, truncated: 1080 px at density 2.75 gives (int)392.7 = 392,
                        // the width the adaptive size is computed for.
                        int widthDp = (int) (metrics.widthPixels / metrics.density);
                        // Size and unit id are both set before loadAd, which the ads SDK needs
                        // before it can load a banner.
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(main, widthDp);
                        main.bannerView.setAdSize(adSize);
                        if (!main.isFinishing()) {
                            main.bannerView.loadAd(main.adRequest);
                        }
                        main.bannerView.setAdListener(new BannerAdListener(main));
                    }
                } catch (NullPointerException unused) {
                }
                break;
            }
            case 1: {
                Main_Activity.clearInfoViews((Main_Activity) target);
                break;
            }
            default: {
                My_Profile_Activity.ProfileLoadTask loader = (My_Profile_Activity.ProfileLoadTask) target;
                // The dialog is kept on the loader, not in a local, so it stays reachable after
                // this runs; it is shown only while the activity is not finishing.
                loader.progressDialog = new ProgressDialog(loader.outer);
                loader.progressDialog.setMessage(loader.outer.getResources().getString(R.string.loading_user));
                if (!loader.outer.isFinishing()) {
                    loader.progressDialog.show();
                }
            }
        }
    }
}
