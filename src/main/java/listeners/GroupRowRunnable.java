package listeners;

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
        // A refresh starts from an emptied list (Groups_List_Activity.onResume), so every row is new.
        Groups_List_Activity.groupList.add(new Groups_List_Activity.GroupItem(id, title, unreadCount, memberCount));
        if (index == total - 1) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
