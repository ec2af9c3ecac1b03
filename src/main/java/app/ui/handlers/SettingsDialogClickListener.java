package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;

/**
 * Builds the marker filter dialog: nine rows, each a layout, checkbox and icon, all sharing one
 * preferences editor.
 */
public final class SettingsDialogClickListener
    implements View.OnClickListener
{

    public final Main_Activity activity;

    public SettingsDialogClickListener(Main_Activity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Main_Activity mainActivity = activity;
        mainActivity.playSoundIfEnabled();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        SettingsSetup settingssetup = new SettingsSetup(mainActivity);
        builder.setOnDismissListener(settingssetup);
        View view1 = View.inflate(mainActivity, 2131558460, null);
        LinearLayout linearlayout = (LinearLayout)view1.findViewById(2131362383);
        LinearLayout linearlayout1 = (LinearLayout)view1.findViewById(2131362384);
        LinearLayout linearlayout2 = (LinearLayout)view1.findViewById(2131362376);
        LinearLayout linearlayout3 = (LinearLayout)view1.findViewById(2131362378);
        LinearLayout linearlayout4 = (LinearLayout)view1.findViewById(2131362375);
        LinearLayout linearlayout5 = (LinearLayout)view1.findViewById(2131362377);
        LinearLayout linearlayout6 = (LinearLayout)view1.findViewById(2131362381);
        LinearLayout linearlayout7 = (LinearLayout)view1.findViewById(2131362379);
        LinearLayout linearlayout8 = (LinearLayout)view1.findViewById(2131362380);
        CheckBox checkbox = (CheckBox)view1.findViewById(2131362027);
        CheckBox checkbox1 = (CheckBox)view1.findViewById(2131362028);
        CheckBox checkbox2 = (CheckBox)view1.findViewById(2131362021);
        CheckBox checkbox3 = (CheckBox)view1.findViewById(2131362023);
        CheckBox checkbox4 = (CheckBox)view1.findViewById(2131362020);
        CheckBox checkbox5 = (CheckBox)view1.findViewById(2131362022);
        CheckBox checkbox6 = (CheckBox)view1.findViewById(2131362026);
        CheckBox checkbox7 = (CheckBox)view1.findViewById(2131362024);
        CheckBox checkbox8 = (CheckBox)view1.findViewById(2131362025);
        ImageView imageview = (ImageView)view1.findViewById(2131362293);
        ImageView imageview1 = (ImageView)view1.findViewById(2131362294);
        ImageView imageview2 = (ImageView)view1.findViewById(2131362284);
        ImageView imageview3 = (ImageView)view1.findViewById(2131362286);
        ImageView imageview4 = (ImageView)view1.findViewById(2131362283);
        ImageView imageview5 = (ImageView)view1.findViewById(2131362285);
        ImageView imageview6 = (ImageView)view1.findViewById(2131362289);
        ImageView imageview7 = (ImageView)view1.findViewById(2131362287);
        ImageView imageview8 = (ImageView)view1.findViewById(2131362288);
        // Reloads "mysettings" in private mode (0), so the editor below writes to that file.
        mainActivity.preferences = mainActivity.getSharedPreferences("mysettings", 0);
        // The nine row listeners share this single editor; nothing in this method commits or
        // applies it.
        SharedPreferences.Editor editor = mainActivity.preferences.edit();
        // Checkboxes and icons are changed only for types that are switched off; for types that
        // are on, the inflated layout's defaults stay.
        if(!mainActivity.showCameraMarkers)
        {
            checkbox.setChecked(false);
            imageview.setBackgroundResource(2131231220);
        }
        if(!mainActivity.showDpsMarkers)
        {
            checkbox1.setChecked(false);
            imageview1.setBackgroundResource(2131231201);
        }
        if(!mainActivity.showAccidentMarkers)
        {
            checkbox2.setChecked(false);
            imageview2.setBackgroundResource(2131230894);
        }
        if(!mainActivity.showRoadWorkMarkers)
        {
            checkbox3.setChecked(false);
            imageview3.setBackgroundResource(2131231134);
        }
        if(!mainActivity.showTrafficJamMarkers)
        {
            checkbox4.setChecked(false);
            imageview4.setBackgroundResource(2131231039);
        }
        if(!mainActivity.showHazardMarkers)
        {
            checkbox5.setChecked(false);
            imageview5.setBackgroundResource(2131230896);
        }
        if(!mainActivity.showChatMarkers)
        {
            checkbox6.setChecked(false);
            imageview6.setBackgroundResource(2131231236);
        }
        if(!mainActivity.showSpeedBumpMarkers)
        {
            checkbox7.setChecked(false);
            imageview7.setBackgroundResource(2131231209);
        }
        if(!mainActivity.showOtherMarkers)
        {
            checkbox8.setChecked(false);
            imageview8.setBackgroundResource(2131231232);
        }
        // Row n must be paired with checkbox n and icon n; the listener classes are not
        // interchangeable.
        linearlayout.setOnClickListener(new SettingsOptionListener(mainActivity, imageview, checkbox, editor));
        linearlayout1.setOnClickListener(new SettingsOptionListener2(mainActivity, imageview1, checkbox1, editor));
        linearlayout2.setOnClickListener(new SettingsOptionListener3(mainActivity, imageview2, checkbox2, editor));
        linearlayout3.setOnClickListener(new SettingsOptionListener4(mainActivity, imageview3, checkbox3, editor));
        linearlayout4.setOnClickListener(new SettingsOptionListener5(mainActivity, imageview4, checkbox4, editor));
        linearlayout5.setOnClickListener(new SettingsOptionListener6(mainActivity, imageview5, checkbox5, editor));
        linearlayout6.setOnClickListener(new SettingsOptionListener7(mainActivity, imageview6, checkbox6, editor));
        linearlayout7.setOnClickListener(new SettingsOptionListener8(mainActivity, imageview7, checkbox7, editor));
        linearlayout8.setOnClickListener(new SettingsOptionListener9(mainActivity, imageview8, checkbox8, editor));
        builder.setView(view1);
        AlertDialog alertdialog = builder.create();
        try
        {
            // getWindow() can be null, hence the check; a verticalMargin of -0.1 offsets the
            // window by a tenth of the screen height.
            if(alertdialog.getWindow() != null)
            {
                android.view.WindowManager.LayoutParams layoutparams = alertdialog.getWindow().getAttributes();
                layoutparams.verticalMargin = -0.1F;
            }
        }
        catch(NullPointerException nullpointerexception) { }
        alertdialog.show();
        // Camera follow is handled after the dialog is shown.
        mainActivity.handleCameraFollow();
    }
}
