package listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Groups_List_Activity;

/**
 * Adds one group row to the shared list, in the order the reply gives them. The row at
 * index == total - 1 is the last of its reply, so the list is redrawn once then.
 */
public final class GroupRowRunnable implements Runnable {
    public final Groups_List_Activity activity;
    public final int unreadCount;
    public final int memberCount;
    public final String id;
    public final String title;
    public final int index;
    public final int total;

    public GroupRowRunnable(Groups_List_Activity activity, int unreadCount, int memberCount, String id, String title, int index, int total) {
        this.activity = activity;
        this.unreadCount = unreadCount;
        this.memberCount = memberCount;
        this.id = id;
        this.title = title;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        ArrayList<Groups_List_Activity.GroupItem> groups = Groups_List_Activity.groupList;
        Groups_List_Activity activity = this.activity;
        // A group already listed (a refresh brings the same ids again) gets its counts updated
        // in place instead of a second row.
        Groups_List_Activity.GroupItem item = new Groups_List_Activity.GroupItem(id, title, unreadCount, memberCount);
        int position = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).id.equals(id)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            groups.set(position, item);
        } else {
            groups.add(item);
        }
        if (index == total - 1) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
