/*
 * Closes the dialog without sending anything, hiding the soft keyboard first.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/** Cancels the dialog. */
public final class HashTagDismissDialogListener implements DialogInterface.OnClickListener {
    public final Group_HashTags_List_Activity activity;

    public HashTagDismissDialogListener(Group_HashTags_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard();
        dialog.cancel();
    }
}
