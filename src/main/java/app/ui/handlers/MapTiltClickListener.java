/*
 * Click listener that toggles the main map's tilt setting. It calls setSpeedLimitActive or
 * resetLayoutRules based on isMapTilted, then saves the new state under the maptilt preference.
 * Finally it calls handleCameraFollow in either case. The listener itself reads isMapTilted but
 * never writes it.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MapTiltClickListener implements View.OnClickListener{
    public final Main_Activity main;

    public MapTiltClickListener(Main_Activity main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        main.playSoundIfEnabled();
        if (!main.isMapTilted) {
            main.setSpeedLimitActive();
            SharedPreferences.Editor editor = main.preferences.edit();
            editor.putBoolean("maptilt", true);
            editor.apply();
        } else {
            main.resetLayoutRules();
            SharedPreferences.Editor editor = main.preferences.edit();
            editor.putBoolean("maptilt", false);
            editor.apply();
        }
        // Called after either branch, so the camera is re-applied with the layout the branch just
        // set.
        main.handleCameraFollow();
    }
}
