/*
 * When the dialog is cancelled, for example by the back button or by dialog.cancel(), clears
 * isRefreshing on the messages activity.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class ResetFlagCancelListener implements DialogInterface.OnCancelListener {

    public final City_Messages_List_Activity activity;

    public ResetFlagCancelListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.isRefreshing = false;
    }
}
