/*
 * Appends one hashtag row to the activity's static hashtag list and sets the adapter again to show
 * it. While listInitialized is false, the list is cleared first, so rows already in it are dropped
 * before the new one is added.
 */
package app.groups.listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/** Adds a hashtag to the list and refreshes it. */
public final class HashTagAddRunnable implements Runnable {
    public final Group_HashTags_List_Activity activity;
    public final String id;
    public final String title;
    public final String flag;
    public final String extra;

    public HashTagAddRunnable(Group_HashTags_List_Activity activity, String id, String title, String flag, String extra) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public void run() {
        Group_HashTags_List_Activity activity = this.activity;
        // Clearing happens only while listInitialized is false. The flag is set at once, so later
        // rows added by further runs are kept.
        boolean reset = activity.listInitialized;
        ArrayList list = Group_HashTags_List_Activity.hashTags;
        if (!reset) {
            activity.listInitialized = true;
            list.clear();
            activity.listView.setAdapter(activity.adapter);
        }
        list.add(new Group_HashTags_List_Activity.HashTagItem(id, title, flag, extra));
        activity.listView.setAdapter(activity.adapter);
        // In mode 1, a hashtag whose flag is "0" marks the activity as having an unplaced hashtag.
        // The flag is set here but never cleared here.
        if (activity.mode == 1 && flag.equals("0")) {
            activity.hasUnplacedHashTag = true;
        }
    }
}
