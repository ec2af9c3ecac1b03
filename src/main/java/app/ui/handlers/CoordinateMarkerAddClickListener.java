/*
 * Places a local marker at the long-pressed coordinate, titled from a string resource, through
 * AddMarkerRunnable. It then shows a placed message and closes the dialog.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Long-press dialog option that puts the user's own marker (no actions, not sent) at the pressed
 * coordinate, then closes the long-press dialog.
 */
public final class CoordinateMarkerAddClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final LatLng coordinate;
    public final AlertDialog dialog;

    public CoordinateMarkerAddClickListener(Main_Activity activity, LatLng coordinate, AlertDialog dialog) { this.activity = activity; this.coordinate = coordinate; this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        activity.playSoundIfEnabled();
        // onClick already runs on the UI thread, so runOnUiThread runs the AddMarkerRunnable at
        // once rather than queueing it. The marker is therefore on the map before the message
        // appears.
        activity.runOnUiThread(new AddMarkerRunnable(activity, new MarkerOptions().position(coordinate)
                .title(activity.getResources().getString(R.string.main_long_marker_add))));
        // The confirmation uses a separate string resource from the marker's title.
        activity.showMessage(activity.getResources().getString(R.string.main_marker_placed));
        dialog.dismiss();
    }
}
