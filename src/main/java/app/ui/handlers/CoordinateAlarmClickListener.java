package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

/**
 * Long-press dialog option that sets a 500 m alarm zone at the pressed coordinate, then closes
 * the long-press dialog.
 */
public final class CoordinateAlarmClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final LatLng coordinate;
    public final AlertDialog dialog;

    public CoordinateAlarmClickListener(Main_Activity activity, LatLng coordinate, AlertDialog dialog) { this.activity = activity; this.coordinate = coordinate; this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        activity.playSoundIfEnabled();
        activity.addAlarm(coordinate);
        dialog.dismiss();
    }
}
