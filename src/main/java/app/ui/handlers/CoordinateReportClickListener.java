/*
 * Handles another row of the same long-press dialog. It opens the add-marker dialog at the pressed
 * latitude and longitude with report type 41 and the add_marker_chat_body string, then closes the
 * long-press dialog so only the new one stays.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class CoordinateReportClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final LatLng coordinate;
    public final AlertDialog dialog;

    public CoordinateReportClickListener(Main_Activity activity, LatLng coordinate, AlertDialog dialog) { this.activity = activity; this.coordinate = coordinate; this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        // The value 41 instead of 40, and the body string, are the only differences from
        // CoordinateDialogClickListener.
        int reportType = 41;
        double iLatitude = coordinate.latitude;
        double iLongitude = coordinate.longitude;
        String mTitle = activity.getResources().getString(R.string.add_marker_title);
        String mBody = activity.getResources().getString(R.string.add_marker_chat_body);
        activity.showAddMarkerDialog(reportType, iLatitude, iLongitude, mTitle, mBody);
        dialog.dismiss();
    }
}
