package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * The marker filter dialog closed: the markers are asked for again, so the new choice shows.
 */
public final class SettingsSetup implements DialogInterface.OnDismissListener {

    public final Main_Activity activity;

    public SettingsSetup(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.loadMarkers();
    }
}
