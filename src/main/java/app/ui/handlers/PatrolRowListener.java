/*
 * Binds the patrol row, row 2, of the marker filter dialog to the shared toggle in
 * MarkerTypeRowListener.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 2 of the marker filter dialog: the patrols. */
public final class PatrolRowListener extends MarkerTypeRowListener {

    public PatrolRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        // Row 2 selects showDpsMarkers, the "showdps" key and dps_marker_off.
        super(activity, icon, checkBox, editor, 2);
    }
}
