package app.ui.handlers;

import android.app.ProgressDialog;
import android.util.DisplayMetrics;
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

/**
 * Runnable whose kind picks a setup step. The target is cast to a different type for each kind.
 */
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
                int i = Main_Activity.activeCount;
                Main_Activity main = (Main_Activity) target;
                main.getClass();
                try {
                    // Banner setup is skipped for a finishing activity. Any NullPointerException
                    // during setup is swallowed, which leaves the screen without a banner.
                    if (!main.isFinishing()) {
                        // Adds an adaptive banner sized to the screen width.
                        main.adRequest = new AdRequest.Builder().build();
                        // Converts 11 dp to pixels with rounding. At density 1.5 this gives 16.5 +
                        // 0.5, which truncates to 17.
                        int i2 = (int) ((11.0f * main.getResources().getDisplayMetrics().density) + 0.5f);
                        LinearLayout layout = (LinearLayout) main.findViewById(R.id.adcontainersdvig);
                        layout.setGravity(1);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                        marginLayoutParams.setMargins(0, i2, 0, i2);
                        main.speedLimitLayout = new AdView(main);
                        main.speedLimitLayout.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        layout.addView(main.speedLimitLayout);
                        layout.setLayoutParams(marginLayoutParams);
                        DisplayMetrics metrics = new DisplayMetrics();
                        main.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // Screen width in dp. For example, 1080 px at density 2.625 gives 411.
                        int i3 = (int) (metrics.widthPixels / metrics.density);
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(main, i3);
                        main.speedLimitLayout.setAdSize(adSize);
                        // Rechecked because the activity can start finishing while setup is still
                        // running.
                        if (!main.isFinishing()) {
                            main.speedLimitLayout.loadAd(main.adRequest);
                        }
                        main.speedLimitLayout.setAdListener(new BannerAdListener(main));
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
                loader.getClass();
                loader.progressDialog = new ProgressDialog(loader.outer);
                loader.progressDialog.setMessage(loader.outer.getResources().getString(R.string.loading_user));
                // The dialog is always created but shown only while the owning activity is not
                // finishing.
                if (!loader.outer.isFinishing()) {
                    loader.progressDialog.show();
                }
            }
        }
    }
}
