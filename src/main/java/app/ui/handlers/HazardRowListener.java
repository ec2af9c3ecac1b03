/*
 * Binds the hazard row, row 6, of the marker filter dialog to the shared toggle in
 * MarkerTypeRowListener.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 6 of the marker filter dialog: the hazards. */
public final class HazardRowListener extends MarkerTypeRowListener {

    public HazardRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        // Row 6 selects showHazardMarkers, the "showhazard" key and hazard_marker_off.
        super(activity, icon, checkBox, editor, 6);
    }
}
