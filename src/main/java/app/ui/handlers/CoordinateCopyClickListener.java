package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

/**
 * Long-press dialog option that copies the pressed coordinate ("lat lon") to the clipboard, then
 * closes the long-press dialog.
 */
public final class CoordinateCopyClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final LatLng coordinate;
    public final AlertDialog dialog;

    public CoordinateCopyClickListener(Main_Activity activity, LatLng coordinate, AlertDialog dialog) { this.activity = activity; this.coordinate = coordinate; this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        activity.playSoundIfEnabled();
        activity.copyCoordinates(coordinate);
        dialog.dismiss();
    }
}
