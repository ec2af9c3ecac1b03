/*
 * Reloads the comments with a new sort code chosen from the current sortMode: mode 7 gives code 7,
 * mode 8 gives code 8, and any other mode gives code 9. The current mode is passed as the third
 * argument, together with the activity's saved query, filter and coordinates.
 */
package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/** Switch the sort mode and reload comments. */
public final class CommentSortClickListener implements View.OnClickListener {
    public final Group_Comments_List_Activity activity;

    public CommentSortClickListener(Group_Comments_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Group_Comments_List_Activity activity = this.activity;
        int i = activity.sortMode;
        if (i == 7) {
            activity.reloadComments(activity.commentsQuery, 7, i, activity.queryFilter, activity.queryLat, activity.queryLon);
        } else if (i == 8) {
            activity.reloadComments(activity.commentsQuery, 8, i, activity.queryFilter, activity.queryLat, activity.queryLon);
        } else {
            activity.reloadComments(activity.commentsQuery, 9, i, activity.queryFilter, activity.queryLat, activity.queryLon);
        }
    }
}
