/*
 * Click listener for the patrol-post button. It logs the press and plays the optional sound. When
 * a location fix is ready, it sends a marker request at the current position. Camera follow runs
 * whether or not a request was sent.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class PressDpsClickListener
    implements View.OnClickListener
{

    public final Main_Activity mainActivity;

    public PressDpsClickListener(Main_Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        mainActivity.logEvent("press_dps_button");
        mainActivity.playSoundIfEnabled();
        if(mainActivity.isLocationReady)
        {
            // Sends the current latitude and longitude, with 40 and false as given. No request is
            // made until isLocationReady is true.
            mainActivity.sendMarkerRequest(mainActivity.currentLatitude, mainActivity.currentLongitude, 40, false);
        }
        mainActivity.handleCameraFollow();
    }
}
