/*
 * Runs one of three deferred actions chosen by the integer kind, casting the untyped target and
 * payload to the types that branch expects. Kind 0 adds a circle at a LatLng to a Main_Activity's
 * map and keeps the returned circle in its alarmCircles list. Kind 1 replaces the current toast of
 * a Group_Create_Activity with the payload text. Any other kind passes both objects to w31.b.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.yandex.mobile.ads.impl.rc0;
import com.yandex.mobile.ads.impl.w31;

import com.google.android.gms.maps.GoogleMap;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Create_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;

public final class DeferredActionTask implements Runnable {

    /**
     * Selects the branch in run; target and payload must have the types that branch casts to, or
     * run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DeferredActionTask(Object target, int actionKind, Object payload) {
        kind = actionKind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Every kind other than 0 or 1 lands here, so target must then be a w31 and
                // payload an rc0.
                w31.b((w31) target, (rc0) payload);
                break;
            case 0: {
                // Draws a 500 m red circle around the given position.
                GoogleMap map = ((Main_Activity) target).googleMap;
                CircleOptions options = new CircleOptions();
                options.center((LatLng) payload);
                options.radius(500.0);
                options.strokeWidth(5.0F);
                // Alpha 100 of 255 leaves the stroke partly transparent, and the fill at alpha 30
                // is fainter still, so the map under the circle stays visible.
                options.strokeColor(Color.argb(100, 253, 7, 7));
                options.fillColor(Color.argb(30, 253, 7, 7));
                ((Main_Activity) target).alarmCircles.add(map.addCircle(options));
                break;
            }
            case 1:
                String text = (String) payload;
                Group_Create_Activity createActivity = (Group_Create_Activity) target;
                try {
                    // A finishing activity gets no toast, and a BadTokenException from a stale
                    // window is caught below so it does not propagate out of run.
                    if (!createActivity.isFinishing()) {
                        Toast toast = createActivity.toast;
                        if (toast != null) {
                            // Cancelling the previous toast first makes a new message replace the
                            // old one instead of queueing behind it.
                            toast.cancel();
                        }
                        // The new toast is stored on the activity so the next call can cancel it.
                        createActivity.toast = My_Profile_Activity.ToastFactory.create(createActivity, text);
                        createActivity.toast.setGravity(Gravity.CENTER, 0, 0);
                        createActivity.toast.show();
                    }
                } catch (WindowManager.BadTokenException unused) {
                }
                break;
        }
    }
}
