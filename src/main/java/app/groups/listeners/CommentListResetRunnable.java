/*
 * Performs one of two resets, chosen by kind, and casts target to the type that kind needs. The
 * target is either a comments activity, whose shared list is emptied, or a FollowersCallback,
 * whose activity's status view is hidden. A target of the wrong type for the kind throws
 * ClassCastException when the runnable runs.
 */
package app.groups.listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.FollowersCallback;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

// Kinds: 0 = clear the comment list, otherwise hide the status view of the callback's activity.
public final class CommentListResetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CommentListResetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ArrayList list = Group_Comments_List_Activity.comments;
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) target;
                // The list is static, so clearing it empties it for every reader of
                // Group_Comments_List_Activity.comments. Setting the adapter again makes the view
                // show the empty list.
                Group_Comments_List_Activity.comments.clear();
                activity.listView.setAdapter(activity.adapter);
                break;
            }
            default: {
                FollowersCallback callback = (FollowersCallback) target;
                // 4 is View.INVISIBLE: the view is hidden but keeps its layout space.
                callback.activityHolder.owner.statusView.setVisibility(4);
                break;
            }
        }
    }
}
