/*
 * Binds the "other markers" row, row 9, of the marker filter dialog to the shared toggle in
 * MarkerTypeRowListener.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 9 of the marker filter dialog: the other markers. */
public final class OtherMarkersRowListener extends MarkerTypeRowListener {

    public OtherMarkersRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        // Row 9 has no case of its own and reaches the default branch: showOtherMarkers, the
        // "showother" key, other_marker_off.
        super(activity, icon, checkBox, editor, 9);
    }
}
