package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 8 of the marker filter dialog: the speed bumps. */
public final class SpeedBumpRowListener extends MarkerTypeRowListener {

    public SpeedBumpRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 8);
    }
}
