/*
 * Click handler for a terms-of-use dialog's accept button. With the checkbox ticked it closes the
 * dialog, tells the activity the terms were accepted and stores termsofuse = 1 in the activity's
 * preferences. Unticked, it shows a message and leaves the dialog open.
 */
package app.groups.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;


import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class TermsAcceptListener implements View.OnClickListener {
    public final Group_Messages_List_Activity activity;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    public TermsAcceptListener(Group_Messages_List_Activity activity, CheckBox checkBox, AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Group_Messages_List_Activity activity = this.activity;
        if (this.checkBox.isChecked()) {
            this.dialog.dismiss();
            activity.onTermsAccepted();
            // The flag is saved after onTermsAccepted runs, and apply writes it to disk
            // asynchronously.
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putInt("termsofuse", 1);
            editor.apply();
        } else {
            activity.showMessage(activity.getResources().getString(R.string.terms_of_use_accept));
        }
    }
}
