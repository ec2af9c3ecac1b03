/*
 * On a dialog button click, plays the click sound, cancels the dialog, closes the drawer and opens
 * Pay_Activity through resultLauncher, so its result returns to City_Messages_List_Activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;

public final class OpenPayDialogListener
        implements DialogInterface.OnClickListener {
    public final City_Messages_List_Activity activity;

    public OpenPayDialogListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playClickSound();
        dialog.cancel();
        activity.drawerLayout.closeDrawer(activity.drawerView, true);
        // Clearing closeDrawerOnCancel keeps CancelRefreshListener from closing the drawer on a
        // cancel while the flag stays false.
        activity.closeDrawerOnCancel = false;
        Intent intent = new Intent(activity, Pay_Activity.class);
        activity.resultLauncher.launch(intent);
    }
}
