/*
 * Opens the messages screen of the tapped group. The list activity is first asked to prepare and
 * openingGroup is set. Then Group_Messages_List_Activity is started with the server, the group id
 * of the row item and the activity's coordinates as extras.
 */
package app.groups.listeners;

import android.content.Intent;
import android.view.View;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Groups_List_Activity;

/** Open selected group (launch Group_Messages_List_Activity). */
public final class GroupOpenClickListener implements View.OnClickListener {
    public final Groups_List_Activity.GroupsAdapter item;
    public final Groups_List_Activity.GroupItem holder;

    public GroupOpenClickListener(Groups_List_Activity.GroupsAdapter item, Groups_List_Activity.GroupItem holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Groups_List_Activity activity = item.outer;
        activity.prepareToOpenGroup();
        activity.openingGroup = true;
        String groupId = holder.id;
        Intent intent = new Intent(activity, Group_Messages_List_Activity.class);
        intent.putExtra("server", activity.server);
        intent.putExtra("groupid", groupId);
        // lat and lon are passed as their String.valueOf text, so the receiving screen gets them
        // as string extras.
        intent.putExtra("lat", String.valueOf(activity.lat));
        intent.putExtra("lon", String.valueOf(activity.lon));
        activity.startActivity(intent);
    }
}
