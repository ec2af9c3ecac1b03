package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;

/** Row 7 of the marker filter dialog: the chat markers. */
public final class ChatRowListener extends MarkerTypeRowListener {

    public ChatRowListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        super(activity, icon, checkBox, editor, 7);
    }
}
