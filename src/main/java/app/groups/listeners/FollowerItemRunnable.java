package app.groups.listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Group_Followers_List_Activity;

/**
 * Adds one follower row to the shared list, in reply order. The row at index == total - 1 is the
 * last of its reply, so the list is redrawn once then.
 */
public final class FollowerItemRunnable implements Runnable {
    public final Group_Followers_List_Activity activity;
    public final String userId;
    public final String name;
    public final String type;
    public final int index;
    public final int total;
    public final int count;

    public FollowerItemRunnable(Group_Followers_List_Activity activity, String userId, String name, String type, int index, int total, int count) {
        this.activity = activity;
        this.userId = userId;
        this.name = name;
        this.type = type;
        this.index = index;
        this.total = total;
        this.count = count;
    }

    @Override
    public final void run() {
        ArrayList<Group_Followers_List_Activity.FollowerItem> followers = Group_Followers_List_Activity.followers;
        Group_Followers_List_Activity activity = this.activity;
        // The first row of a reply replaces what an earlier load showed.
        if (index == 0) {
            followers.clear();
        }
        followers.add(new Group_Followers_List_Activity.FollowerItem(userId, name, type, count));
        if (index == total - 1) {
            activity.messageView.setVisibility(android.view.View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
