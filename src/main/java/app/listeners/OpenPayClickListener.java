/*
 * On a dialog button click, plays the click sound, cancels the dialog, clears isRefreshing and
 * launches Pay_Activity through the activity's resultLauncher, so the payment result comes back to
 * the callback registered with that launcher.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;


import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;

public final class OpenPayClickListener implements DialogInterface.OnClickListener {

    public final City_Messages_List_Activity activity;

    public OpenPayClickListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        City_Messages_List_Activity activity = this.activity;
        activity.playClickSound();
        dialog.cancel();
        activity.isRefreshing = false;
        Intent intent = new Intent(activity, (Class<?>) Pay_Activity.class);
        activity.resultLauncher.launch(intent);
    }
}
