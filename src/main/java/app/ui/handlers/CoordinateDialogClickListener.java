/*
 * Handles one row of the map long-press dialog. It opens the add-marker dialog at the pressed
 * point with report type 40 and the add_marker_patrol_body text, then dismisses the long-press
 * dialog.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class CoordinateDialogClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final LatLng coordinate;
    public final AlertDialog dialog;

    public CoordinateDialogClickListener(Main_Activity activity, LatLng coordinate, AlertDialog dialog) { this.activity = activity; this.coordinate = coordinate; this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        // Report type is fixed at 40 here. CoordinateReportClickListener differs only in passing
        // 41 and a different body string.
        int reportType = 40;
        double iLatitude = coordinate.latitude;
        double iLongitude = coordinate.longitude;
        String mTitle = activity.getResources().getString(R.string.add_marker_title);
        String mBody = activity.getResources().getString(R.string.add_marker_patrol_body);
        activity.showAddMarkerDialog(reportType, iLatitude, iLongitude, mTitle, mBody);
        // The long-press dialog is dismissed only after the add-marker dialog has been requested.
        dialog.dismiss();
    }
}
