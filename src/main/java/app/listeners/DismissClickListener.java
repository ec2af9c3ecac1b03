package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * Cancels the dialog for any button, since which is ignored.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<City_Messages_List_Activity.Message> messageList = City_Messages_List_Activity.messages;
        dialog.cancel();
    }
}
