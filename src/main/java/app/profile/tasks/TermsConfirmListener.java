package app.profile.tasks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * Positive button of the other profile's terms dialog. With the box ticked the dialog closes and
 * "termsofuse" is stored as 1; otherwise a toast asks for the tick and the dialog stays open.
 */
public final class TermsConfirmListener implements View.OnClickListener {

    public final Other_Profile_Activity activity;

    public final CheckBox checkBox;

    public final AlertDialog dialog;

    public TermsConfirmListener(Other_Profile_Activity activity, CheckBox checkBox, AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Other_Profile_Activity activity = this.activity;
        activity.playClickSound();
        if (this.checkBox.isChecked()) {
            this.dialog.dismiss();
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt("termsofuse", 1);
            editor.apply();
            return;
        }
        // The previous toast is cancelled first, so repeated taps do not queue toasts.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        activity.toast = Toast.makeText(activity, activity.getResources().getString(R.string.confirm_terms), Toast.LENGTH_SHORT);
        activity.toast.show();
    }
}
