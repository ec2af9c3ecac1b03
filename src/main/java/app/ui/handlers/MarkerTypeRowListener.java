/*
 * Each click flips one of Main_Activity's marker visibility flags. It mirrors the new value on the
 * row's checkbox and icon and stores it in preferences under that type's key. Subclasses differ
 * only in the row number they pass up. The map is not redrawn here; SettingsSetup reloads the
 * markers when the dialog is dismissed.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * A row of the marker filter dialog, chosen by row (1 to 9, a subclass each):
 * shows or hides that marker type and stores the choice with the dialog's shared editor.
 */
public abstract class MarkerTypeRowListener implements View.OnClickListener {

    public final Main_Activity mainActivity;
    public final ImageView icon;
    public final CheckBox checkBox;
    /**
     * This editor is shared by every row of one dialog, so each row's put goes into the same
     * pending edit.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Rows 1 to 8 each have their own case. Row 9, or any other value, falls to the default case
     * for the other markers.
     */
    public final int row;

    public MarkerTypeRowListener(Main_Activity mainActivity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor, int row) {
        this.mainActivity = mainActivity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.playSoundIfEnabled();
        boolean shown;
        String key;
        int offIcon;
        // Each case sets shown to the new flag value in one expression, which flips the activity's
        // field at the same moment.
        switch (row) {
            case 1:
                // For example, if showCameraMarkers is true, clicking row 1 sets it false. The
                // checkbox unchecks, the icon becomes camera_marker_off, and "showcamera" is
                // stored as false.
                shown = mainActivity.showCameraMarkers = !mainActivity.showCameraMarkers;
                key = "showcamera";
                offIcon = R.drawable.camera_marker_off;
                break;
            case 2:
                shown = mainActivity.showDpsMarkers = !mainActivity.showDpsMarkers;
                key = "showdps";
                offIcon = R.drawable.dps_marker_off;
                break;
            case 3:
                shown = mainActivity.showAccidentMarkers = !mainActivity.showAccidentMarkers;
                key = "showaccident";
                offIcon = R.drawable.accident_marker_off;
                break;
            case 4:
                shown = mainActivity.showRoadWorkMarkers = !mainActivity.showRoadWorkMarkers;
                key = "showroadwork";
                offIcon = R.drawable.road_work_marker_off;
                break;
            case 5:
                shown = mainActivity.showTrafficJamMarkers = !mainActivity.showTrafficJamMarkers;
                key = "showtrafficjam";
                offIcon = R.drawable.traffic_jam_marker_off;
                break;
            case 6:
                shown = mainActivity.showHazardMarkers = !mainActivity.showHazardMarkers;
                key = "showhazard";
                offIcon = R.drawable.hazard_marker_off;
                break;
            case 7:
                shown = mainActivity.showChatMarkers = !mainActivity.showChatMarkers;
                key = "showchat";
                offIcon = R.drawable.chat_marker_off;
                break;
            case 8:
                shown = mainActivity.showSpeedBumpMarkers = !mainActivity.showSpeedBumpMarkers;
                key = "showspeedbump";
                offIcon = R.drawable.speed_bump_marker_off;
                break;
            default:
                shown = mainActivity.showOtherMarkers = !mainActivity.showOtherMarkers;
                key = "showother";
                offIcon = R.drawable.other_marker_off;
                break;
        }
        checkBox.setChecked(shown);
        // Every shown type uses the same main_marker_on background. Only the off state has a
        // per-type icon.
        icon.setBackgroundResource(shown ? R.drawable.main_marker_on : offIcon);
        // The dialog never applies the shared editor, so each row does.
        editor.putBoolean(key, shown);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a quick reopen of the dialog already sees the new value.
        editor.apply();
    }
}
