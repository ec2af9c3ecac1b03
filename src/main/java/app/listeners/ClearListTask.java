/*
 * Reloads a comments screen on run, choosing by mode. Mode 0 hands off to
 * City_Comments_List_Activity.reloadComments, and any other mode resets the group comments list
 * and starts a fresh CommentsListTask. The activity must be of the type that the mode casts to.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class ClearListTask implements Runnable {
    public final int mode;
    public final AppCompatActivity activity;

    public ClearListTask(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                City_Comments_List_Activity cityActivity =
                        (City_Comments_List_Activity) activity;
                cityActivity.reloadComments();
                break;
            default:
                Group_Comments_List_Activity groupActivity =
                        (Group_Comments_List_Activity) activity;
                // Nothing happens unless both the static list and the list view exist. The list
                // is cleared before refetching, which restarts from offset 0.
                if (Group_Comments_List_Activity.comments != null) {
                    if (groupActivity.listView != null) {
                        Group_Comments_List_Activity.comments.clear();
                        // Setting the adapter again makes the list view show the emptied shared
                        // list until the new fetch fills it.
                        groupActivity.listView.setAdapter(groupActivity.adapter);
                        groupActivity.offset = 0;
                        Group_Comments_List_Activity.CommentsListTask.execute(
                                groupActivity.new CommentsListTask());
                    }
                }
                break;
        }
    }
}
