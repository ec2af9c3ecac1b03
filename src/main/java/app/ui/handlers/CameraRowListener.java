package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 1 of the marker filter dialog: the speed cameras. */
public final class CameraRowListener extends MarkerTypeRowListener {

    public CameraRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 1);
    }
}
