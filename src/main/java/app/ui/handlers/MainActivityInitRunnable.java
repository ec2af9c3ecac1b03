/*
 * Kind 0 builds an ad request and starts a background thread that hands ad loading back to the UI
 * thread. Any other kind applies the stored map style.
 */
package app.ui.handlers;

import com.google.android.gms.ads.AdRequest;
import tat.example.ildar.seer.Main_Activity;

public final class MainActivityInitRunnable implements Runnable {

    public final int kind;
    public final Main_Activity activity;

    public MainActivityInitRunnable(Main_Activity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Skipped while the activity is finishing, so a closing screen starts no request
                // or thread.
                if (!activity.isFinishing()) {
                    activity.adRequest = (new AdRequest.Builder()).build();
                    new Thread(new MainActivityPostRunnable(activity, 0)).start();
                }
                break;
            }
            default: {
                activity.googleMap.setMapStyle(activity.mapStyle);
                break;
            }
        }
    }
}
