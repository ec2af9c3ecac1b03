package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 2 of the marker filter dialog: the patrols. */
public final class SettingsOptionListener2 extends MarkerTypeRowListener {

    public SettingsOptionListener2(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 2);
    }
}
