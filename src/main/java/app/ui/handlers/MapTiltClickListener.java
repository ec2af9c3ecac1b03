package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Toggles map tilt and saves the new state under "maptilt".
 */
public final class MapTiltClickListener implements View.OnClickListener{
    public final Main_Activity activity;

    public MapTiltClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Main_Activity target = activity;
        target.playSoundIfEnabled();
        // The saved flag always matches the branch taken.
        if (!target.isMapTilted) {
            target.setSpeedLimitActive();
            SharedPreferences.Editor editor = target.preferences.edit();
            editor.putBoolean("maptilt", true);
            editor.apply();
        } else {
            target.resetLayoutRules();
            SharedPreferences.Editor editor = target.preferences.edit();
            editor.putBoolean("maptilt", false);
            editor.apply();
        }
        // Runs after either branch, so camera follow sees the updated state.
        target.handleCameraFollow();
    }
}
