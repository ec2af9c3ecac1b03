/*
 * Handles the navigation button on the map and the close button on the content screen, chosen by
 * kind. On the map it steps navigationMode from 3 to 1 to 2, and in mode 2 it calls
 * resetNavigation. On the content screen it stops any video and then finishes.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Open_Content_Activity;
import tat.example.ildar.seer.R;

public final class NavigationModeClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentActivity target;

    public NavigationModeClickListener(FragmentActivity target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playSoundIfEnabled();
                // Mode 1 shows the free icon and turns camera following off; mode 2 shows the
                // follow icon and turns it on. Any value other than 1, 2 or 3 is left unchanged.
                if (activity.navigationMode == 3) {
                    activity.navigationMode = 1;
                    activity.alertButton.setBackgroundResource(R.drawable.navigation_free);
                    activity.isCameraFollowing = false;
                } else if (activity.navigationMode == 1) {
                    activity.navigationMode = 2;
                    activity.alertButton.setBackgroundResource(R.drawable.navigation_follow);
                    activity.isCameraFollowing = true;
                    // The camera jumps to the current position only when a location is ready.
                    // Otherwise following starts without a move.
                    if (activity.isLocationReady) {
                        LatLng cLatLng = new LatLng(activity.currentLatitude, activity.currentLongitude);
                        activity.moveCamera(cLatLng, 0.0f, activity.navigationZoom, activity.navigationTilt);
                    }
                } else if (activity.navigationMode == 2) {
                    // In mode 2, navigationMode is not set here; only resetNavigation is called.
                    activity.resetNavigation();
                }
                activity.handleCameraFollow();
                break;
            }
            default: {
                Group_Open_Content_Activity activity = (Group_Open_Content_Activity) target;
                activity.playClickSound();
                if (activity.hasVideo){
                    // The activity's player and the view's player are each stopped and rewound to
                    // 0 behind their own null check, and this happens before the screen finishes.
                    if (activity.player != null) {
                        activity.player.setPlayWhenReady(false);
                        activity.player.stop();
                        activity.player.seekTo(0L);
                    }
                    if (activity.playerView.getPlayer() != null) {
                        activity.playerView.getPlayer().setPlayWhenReady(false);
                        activity.playerView.getPlayer().stop();
                        activity.playerView.getPlayer().seekTo(0L);
                    }
                }
                activity.finish();
                break;
            }
        }
    }
}
