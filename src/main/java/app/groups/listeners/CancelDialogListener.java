package app.groups.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageItem;

/**
 * Cancels rather than dismisses, so any OnCancelListener on the dialog also runs.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<MessageItem> unused = Group_Messages_List_Activity.messageList;
        dialog.cancel();
    }
}
