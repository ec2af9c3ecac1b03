package app.dialogs;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * The "terms of use" label of the other profile's terms dialog (kind 2, the only kind created):
 * closes the dialog and opens Terms_Of_Use_Activity. On return onResume shows the dialog again
 * while the terms are still not accepted.
 */
public final class TermsLinkListener implements View.OnClickListener {

    public final Other_Profile_Activity owner;

    public final int kind;

    public final AlertDialog dialog;

    public TermsLinkListener(Other_Profile_Activity owner, int kind, AlertDialog dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Other_Profile_Activity activity = this.owner;
        activity.playClickSound();
        this.dialog.dismiss();
        // Set before leaving, so onResume checks the terms again on return.
        activity.needsReload = true;
        activity.startActivity(new Intent(activity, Terms_Of_Use_Activity.class));
    }
}
