/*
 * Runnable whose action code picks one of three jobs on an untyped target. Code 0 starts loading
 * an interstitial ad for Main_Activity, with InterstitialCallback receiving the result. Code 1
 * reports a successful picture change and closes that screen. Any other code takes the default
 * branch.
 */
package app.ui.handlers;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.GroupChangeCheckCallback;

public final class AdLoadRunnable implements Runnable{
    public final int action;
    public final Object target;

    public AdLoadRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                // The load is asynchronous: this returns at once, and the outcome arrives later
                // through InterstitialCallback, built with the activity.
                InterstitialAd.load(target, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", target.adRequest, new InterstitialCallback(target));
                break;
            }
            case 1: {
                GroupChangeCheckCallback target = (GroupChangeCheckCallback) this.target;
                // The toast is shown before finish(), so the message is still visible after the
                // group-change screen closes.
                target.host.activity.showToast(target.host.activity.getResources().getString(R.string.picture_changed));
                target.host.activity.finish();
                break;
            }
            default: {
                androidx.appcompat.widget.j0_2 target = (androidx.appcompat.widget.j0_2) this.target;
                target.c(false);
                break;
            }
        }
    }
}
