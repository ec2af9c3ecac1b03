/*
 * Hands the traffic jam row's icon, check box and editor to the shared MarkerTypeRowListener,
 * fixed to row 5.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 5 of the marker filter dialog: the traffic jams. */
public final class TrafficJamRowListener extends MarkerTypeRowListener {

    public TrafficJamRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        // Each row listener passes its own row number, e.g. 8 for speed bumps.
        super(activity, icon, checkBox, editor, 5);
    }
}
