/*
 * Kind 0 zooms the main map out and runs camera follow handling, and kind 1 opens the terms-of-use
 * screen from group creation. Any other kind passes the clicked view to a static method on
 * SelectView.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.yandex.div.internal.widget.SelectView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Create_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

/** Handles the zoom-out button, the terms link and select view clicks, chosen by kind. */
public final class ZoomOrTermsClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * The field is typed as KeyEvent.Callback because both Activity and View implement it, so one
     * field can hold either the activities or the SelectView.
     */
    public final KeyEvent.Callback target;

    public ZoomOrTermsClickListener(KeyEvent.Callback target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Unlike zoom-in there is no bound check; a NullPointerException in this block is
            // swallowed.
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                try {
                    activity.playSoundIfEnabled();
                    CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
                    activity.zoomRequested = true;
                    activity.googleMap.animateCamera(cameraUpdate, activity.cameraCallback);
                    activity.cameraSettled = false;
                    activity.zoomedManually = true;
                } catch (NullPointerException ignored) {
                }
                // Camera follow handling runs even if the zoom block threw.
                activity.handleCameraFollow();
                break;
            }
            case 1: {
                Group_Create_Activity activity = (Group_Create_Activity) target;
                // A plain explicit intent is used, so the group-create screen stays below the
                // terms screen and reappears when the terms screen closes.
                Intent intent = new Intent(activity, Terms_Of_Use_Activity.class);
                activity.startActivity(intent);
                break;
            }
            default:
                // The cast requires target to be a SelectView for every kind other than 0 and 1.
                SelectView.c((SelectView) target, v);
                break;
        }
    }
}
