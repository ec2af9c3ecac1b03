package app.groups.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageItem;

/**
 * Dialog click handler with no effect of its own beyond reading the static message list.
 */
public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<MessageItem> unused = Group_Messages_List_Activity.messageList;
    }
}
