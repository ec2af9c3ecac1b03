/*
 * Handles a two-item dialog about a message on the group messages screen. Item 0 starts the
 * activity's message action task. When the stored name does not contain the base URL, item 0 first
 * sets mediaUrl and starts the media task. Item 1 passes the stored group string to the own-item
 * or other-item handler, depending on isOwn, and any other index does nothing.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class GroupOptionsDialogListener implements DialogInterface.OnClickListener {
    public final String group;
    public final Group_Messages_List_Activity activity;
    public final boolean isOwn;
    public final String name;

    public GroupOptionsDialogListener(Group_Messages_List_Activity activity, String name, boolean z, String group) {
        this.activity = activity;
        this.name = name;
        this.isOwn = z;
        this.group = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Group_Messages_List_Activity activity = this.activity;
        if (which == 0) {
            activity.onUserAction();
            String name = this.name;
            // The test is contains, not startsWith, so baseUrl found anywhere inside the string
            // counts as a match.
            if (name.contains(activity.baseUrl)) {
                Group_Messages_List_Activity.MessageActionTask.start(activity.new MessageActionTask());
                return;
            } else {
                // Assigned before either task is started; the media task is started ahead of the
                // message task.
                activity.mediaUrl = name;
                Group_Messages_List_Activity.MediaActionTask.start(activity.new MediaActionTask());
                Group_Messages_List_Activity.MessageActionTask.start(activity.new MessageActionTask());
                return;
            }
        } else if (which == 1) {
            boolean z = this.isOwn;
            String message = this.group;
            if (z) {
                activity.handleOwnItem(message);
            } else {
                activity.handleOtherItem(message);
            }
        }
    }
}
