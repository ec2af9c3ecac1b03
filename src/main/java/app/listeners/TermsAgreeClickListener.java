/*
 * Handles the agree button of a dialog with a checkbox. If the box is ticked, it closes the
 * dialog, opens message creation and stores termsofuse as 1 in the activity's preferences. If not,
 * it only shows the confirm_terms toast and the dialog stays open.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;


import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class TermsAgreeClickListener implements View.OnClickListener {

    public final City_Messages_List_Activity activity;

    public final CheckBox agreeBox;

    public final androidx.appcompat.app.AlertDialog dialog;

    public TermsAgreeClickListener(City_Messages_List_Activity activity, CheckBox agreeBox, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.agreeBox = agreeBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        City_Messages_List_Activity activity = this.activity;
        if (this.agreeBox.isChecked()) {
            this.dialog.dismiss();
            activity.openCreateMessage();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, after openCreateMessage has already been called.
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putInt("termsofuse", 1);
            editor.apply();
            return;
        }
        activity.showToast(activity.getResources().getString(R.string.confirm_terms));
    }
}
