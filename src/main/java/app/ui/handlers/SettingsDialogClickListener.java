/*
 * Builds and shows the marker filter dialog from the main screen. Nine rows each pair a checkbox
 * with an icon. Where a marker type is hidden on the main screen, its box is unchecked and its
 * icon switched to the off image. Each row gets its own listener class. All of them share one
 * SharedPreferences editor made from the reloaded settings, so their edits collect in that one
 * editor. Camera follow is applied after the dialog is shown.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class SettingsDialogClickListener
    implements View.OnClickListener
{

    public final Main_Activity mainActivity;

    public SettingsDialogClickListener(Main_Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        mainActivity.playSoundIfEnabled();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // SettingsSetup is the dismiss listener, so it runs however the dialog is closed.
        SettingsSetup dismissListener = new SettingsSetup(mainActivity);
        builder.setOnDismissListener(dismissListener);
        // Inflated with no parent; the view becomes part of the dialog only through setView below.
        View dialogView = View.inflate(mainActivity, R.layout.markers_settings_dialog, null);
        // The layout ids of these rows do not match the marker names. Which marker a row controls
        // is set only by the listener it receives below, so change the two together.
        LinearLayout cameraRow = dialogView.findViewById(R.id.par_camera);
        LinearLayout patrolRow = dialogView.findViewById(R.id.par_dps);
        LinearLayout accidentRow = dialogView.findViewById(R.id.par_report);
        LinearLayout roadWorkRow = dialogView.findViewById(R.id.par_send_friend);
        LinearLayout trafficJamRow = dialogView.findViewById(R.id.par_dialogs);
        LinearLayout hazardRow = dialogView.findViewById(R.id.par_alarm);
        LinearLayout chatRow = dialogView.findViewById(R.id.par_alarm_del);
        LinearLayout speedBumpRow = dialogView.findViewById(R.id.par_copy);
        LinearLayout otherRow = dialogView.findViewById(R.id.par_marker_add);
        // Only hidden marker types change their box and icon below. Shown types keep the state and
        // image the layout gives them.
        CheckBox cameraCheck = dialogView.findViewById(R.id.check_camera);
        CheckBox patrolCheck = dialogView.findViewById(R.id.check_dps);
        CheckBox accidentCheck = dialogView.findViewById(R.id.check_accident);
        CheckBox roadWorkCheck = dialogView.findViewById(R.id.check_road_work);
        CheckBox trafficJamCheck = dialogView.findViewById(R.id.check_traffic_jam);
        CheckBox hazardCheck = dialogView.findViewById(R.id.check_hazard);
        CheckBox chatCheck = dialogView.findViewById(R.id.check_chat);
        CheckBox speedBumpCheck = dialogView.findViewById(R.id.check_speed_bump);
        CheckBox otherCheck = dialogView.findViewById(R.id.check_other);
        ImageView cameraIcon = dialogView.findViewById(R.id.image_camera);
        ImageView patrolIcon = dialogView.findViewById(R.id.image_dps);
        ImageView accidentIcon = dialogView.findViewById(R.id.image_accident);
        ImageView roadWorkIcon = dialogView.findViewById(R.id.image_road_work);
        ImageView trafficJamIcon = dialogView.findViewById(R.id.image_traffic_jam);
        ImageView hazardIcon = dialogView.findViewById(R.id.image_hazard);
        ImageView chatIcon = dialogView.findViewById(R.id.image_chat);
        ImageView speedBumpIcon = dialogView.findViewById(R.id.image_speed_bump);
        ImageView otherIcon = dialogView.findViewById(R.id.image_other);
        // Reloads "mysettings" in private mode, so the editor below writes to that file.
        mainActivity.preferences = mainActivity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mainActivity.preferences.edit();
        // Example: showDpsMarkers is false, so the patrol box is unchecked and its icon becomes
        // dps_marker_off. The other eight types follow the same pattern.
        if(!mainActivity.showCameraMarkers)
        {
            cameraCheck.setChecked(false);
            cameraIcon.setBackgroundResource(R.drawable.camera_marker_off);
        }
        if(!mainActivity.showDpsMarkers)
        {
            patrolCheck.setChecked(false);
            patrolIcon.setBackgroundResource(R.drawable.dps_marker_off);
        }
        if(!mainActivity.showAccidentMarkers)
        {
            accidentCheck.setChecked(false);
            accidentIcon.setBackgroundResource(R.drawable.accident_marker_off);
        }
        if(!mainActivity.showRoadWorkMarkers)
        {
            roadWorkCheck.setChecked(false);
            roadWorkIcon.setBackgroundResource(R.drawable.road_work_marker_off);
        }
        if(!mainActivity.showTrafficJamMarkers)
        {
            trafficJamCheck.setChecked(false);
            trafficJamIcon.setBackgroundResource(R.drawable.traffic_jam_marker_off);
        }
        if(!mainActivity.showHazardMarkers)
        {
            hazardCheck.setChecked(false);
            hazardIcon.setBackgroundResource(R.drawable.hazard_marker_off);
        }
        if(!mainActivity.showChatMarkers)
        {
            chatCheck.setChecked(false);
            chatIcon.setBackgroundResource(R.drawable.chat_marker_off);
        }
        if(!mainActivity.showSpeedBumpMarkers)
        {
            speedBumpCheck.setChecked(false);
            speedBumpIcon.setBackgroundResource(R.drawable.speed_bump_marker_off);
        }
        if(!mainActivity.showOtherMarkers)
        {
            otherCheck.setChecked(false);
            otherIcon.setBackgroundResource(R.drawable.other_marker_off);
        }
        // Each listener receives the activity, its row's icon and box, and the same editor.
        cameraRow.setOnClickListener(new CameraRowListener(mainActivity, cameraIcon, cameraCheck, editor));
        patrolRow.setOnClickListener(new PatrolRowListener(mainActivity, patrolIcon, patrolCheck, editor));
        accidentRow.setOnClickListener(new AccidentRowListener(mainActivity, accidentIcon, accidentCheck, editor));
        roadWorkRow.setOnClickListener(new RoadWorkRowListener(mainActivity, roadWorkIcon, roadWorkCheck, editor));
        trafficJamRow.setOnClickListener(new TrafficJamRowListener(mainActivity, trafficJamIcon, trafficJamCheck, editor));
        hazardRow.setOnClickListener(new HazardRowListener(mainActivity, hazardIcon, hazardCheck, editor));
        chatRow.setOnClickListener(new ChatRowListener(mainActivity, chatIcon, chatCheck, editor));
        speedBumpRow.setOnClickListener(new SpeedBumpRowListener(mainActivity, speedBumpIcon, speedBumpCheck, editor));
        otherRow.setOnClickListener(new OtherMarkersRowListener(mainActivity, otherIcon, otherCheck, editor));
        // The view is set before create so that the dialog contains the rows.
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        try
        {
            // The margin is set on the window's attributes object only when a window exists. Any
            // NullPointerException is ignored, so the dialog is still shown.
            if(dialog.getWindow() != null)
            {
                android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // A vertical margin of -0.1, given as a fraction of the container height.
                attributes.verticalMargin = -0.1F;
            }
        }
        catch(NullPointerException ignored) { }
        dialog.show();
        mainActivity.handleCameraFollow();
    }
}
