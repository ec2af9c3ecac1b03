/*
 * Handles a dialog choice on the group messages screen, and only item 0 does anything. Item 0
 * starts the message action task. When the stored string does not contain the activity's base URL,
 * it first sets mediaUrl to that string and starts the media action task. All other indices are
 * ignored.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class GroupSelectDialogListener implements DialogInterface.OnClickListener {
    public final Group_Messages_List_Activity activity;
    public final String groupName;

    public GroupSelectDialogListener(Group_Messages_List_Activity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Group_Messages_List_Activity activity = this.activity;
        if (which == 0) {
            activity.onUserAction();
            String groupUrl = this.groupName;
            // A match anywhere in the string counts, not only a match at the start.
            if (groupUrl.contains(activity.baseUrl)) {
                Group_Messages_List_Activity.MessageActionTask.start(activity.new MessageActionTask());
                return;
            } else {
                activity.mediaUrl = groupUrl;
                Group_Messages_List_Activity.MediaActionTask.start(activity.new MediaActionTask());
                Group_Messages_List_Activity.MessageActionTask.start(activity.new MessageActionTask());
                return;
            }
        }
    }
}
