/*
 * Fixes the shared marker-row behaviour to type 3 by passing 3 to MarkerTypeRowListener, together
 * with the icon, checkbox and preferences editor it works on.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 3 of the marker filter dialog: the accidents. */
public final class AccidentRowListener extends MarkerTypeRowListener {

    public AccidentRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 3);
    }
}
