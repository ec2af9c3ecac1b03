/*
 * Handles the pick in the group options dialog. Item 0 opens Group_Change_Activity for the group.
 * Item 1 opens Group_HashTags_List_Activity with the group, the activity's location and a control
 * value of 1. Both send the server and group id under "server" and "groupid", and any other index
 * does nothing.
 */
package app.groups.listeners;

import android.content.DialogInterface;
import android.content.Intent;


import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class MessageMenuListener implements DialogInterface.OnClickListener {
    public final Group_Messages_List_Activity activity;
    public final String groupId;

    public MessageMenuListener(Group_Messages_List_Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Group_Messages_List_Activity activity = this.activity;
        String groupId = this.groupId;
        if (which == 0) {
            activity.prepareForAction();
            // Set only for the change-group item, before that screen starts.
            activity.groupChangeOpened = true;
            Intent intent = new Intent(activity, Group_Change_Activity.class);
            intent.putExtra("server", activity.server);
            intent.putExtra("groupid", groupId);
            activity.startActivity(intent);
        } else if (which == 1) {
            activity.prepareForAction();
            Intent intent = new Intent(activity, Group_HashTags_List_Activity.class);
            intent.putExtra("server", activity.server);
            intent.putExtra("groupid", groupId);
            // Coordinates go as strings, so the receiver must read them with getStringExtra, while
            // "control" goes as an int.
            intent.putExtra("lat", String.valueOf(activity.latitude));
            intent.putExtra("lon", String.valueOf(activity.longitude));
            intent.putExtra("control", 1);
            activity.startActivity(intent);
        }
    }
}
