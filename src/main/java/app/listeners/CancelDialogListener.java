package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Cancels the dialog for any button, since which is ignored.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList commentList = City_Comments_List_Activity.comments;
        dialog.cancel();
    }
}
