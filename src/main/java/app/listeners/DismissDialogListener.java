package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.Cities_List_Activity;

/**
 * Cancels the dialog for any button, since which is ignored.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<Cities_List_Activity.CityItem> cityList = Cities_List_Activity.cities;
        dialog.cancel();
    }
}
