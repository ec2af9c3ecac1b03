package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 4 of the marker filter dialog: the road works. */
public final class RoadWorkRowListener extends MarkerTypeRowListener {

    public RoadWorkRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 4);
    }
}
