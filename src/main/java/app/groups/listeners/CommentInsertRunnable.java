/*
 * Builds one comment row, adds it to the activity's static comment list and sets the adapter again
 * so the list view shows it. It runs once per comment of a loaded batch, and index and total mark
 * its place in that batch. The last item of a batch stores its comment id as lastCommentId and
 * clears isLoading. In loadMode 1 the scroll position is saved on the first item and restored on
 * the last.
 */
package app.groups.listeners;

import java.util.ArrayList;

import app.text.DateStringBuilder;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.R;

public final class CommentInsertRunnable implements Runnable {
    public final Group_Comments_List_Activity activity;
    /**
     * Passed with offsetSeconds to DateStringBuilder.label, which turns the pair into the date
     * text shown on the row.
     */
    public final long ageSeconds;
    public final long offsetSeconds;
    public final String name;
    public final String text;
    public final String commentId;
    public final long userId;
    public final int level;
    public final String photo;
    public final int index;
    public final int total;

    public CommentInsertRunnable(Group_Comments_List_Activity activity, long ageSeconds, long offsetSeconds,
                                 String name, String text, String commentId, long userId, int level, String photo,
                                 int index, int total) {
        this.activity = activity;
        this.ageSeconds = ageSeconds;
        this.offsetSeconds = offsetSeconds;
        this.name = name;
        this.text = text;
        this.commentId = commentId;
        this.userId = userId;
        this.level = level;
        this.photo = photo;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        Group_Comments_List_Activity activity = this.activity;
        String date = DateStringBuilder.label(activity, ageSeconds, offsetSeconds);
        int i = activity.loadMode;
        ArrayList commentList = Group_Comments_List_Activity.comments;
        if (i == 0) {
            // An empty name is shown as the anonymous_author string. userId is stored both as a
            // number and as its decimal string.
            commentList.add(new Group_Comments_List_Activity.CommentItem(date, name.equals("") ? activity.getResources().getString(R.string.anonymous_author) : name, text, commentId, userId, String.valueOf(userId), level, photo));
            activity.listView.setAdapter(activity.adapter);
        } else if (i == 1) {
            if (index == 0) {
                // Saved on the first item of the batch as one past the first visible row, and
                // restored by setSelection on the last item. For a batch of 3, index 0 saves the
                // position and index 2 restores it.
                activity.scrollPosition = activity.listView.getFirstVisiblePosition() + 1;
            }
            // Adding at size() appends to the end, the same as a plain add.
            commentList.add(commentList.size(), new Group_Comments_List_Activity.CommentItem(date, name.equals("") ? activity.getResources().getString(R.string.anonymous_author) : name, text, commentId, userId, String.valueOf(userId), level, photo));
            activity.listView.setAdapter(activity.adapter);
            if (index == total - 1) {
                activity.listView.setSelection(activity.scrollPosition);
            }
        }
        // This runs in every load mode, including modes other than 0 and 1, where no row is added.
        // Integer.parseInt throws NumberFormatException if the id is not a decimal int, and
        // isLoading then stays set.
        if (index == total - 1) {
            int urlSize = Integer.parseInt(commentId);
            activity.lastCommentId = urlSize;
            activity.isLoading = false;
        }
    }
}
