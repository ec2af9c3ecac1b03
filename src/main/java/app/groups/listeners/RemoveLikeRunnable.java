/*
 * Background job that removes one comment id from the "commidlike" string set in the activity's
 * like preferences, then reloads the activity's liked comments.
 */
package app.groups.listeners;

import android.content.SharedPreferences;

import app.validation.PrefsUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity.CommentItem;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity.CommentViewHolder;

public final class RemoveLikeRunnable implements Runnable {
    public final CommentViewHolder commentsHolder;
    public final CommentItem commentItem;

    public RemoveLikeRunnable(CommentViewHolder holder, CommentItem item) {
        this.commentsHolder = holder;
        this.commentItem = item;
    }

    @Override
    public final void run() {
        CommentViewHolder vh = this.commentsHolder;
        String id = this.commentItem.id;
        Group_Comments_List_Activity activity = vh.activity;
        // With the key absent, nothing is written and the liked comments are not reloaded.
        if (activity.likePrefs.contains("commidlike")) {
            // The stored set is copied into a new HashSet before removal, because a set returned
            // by SharedPreferences must not be modified in place.
            Set<String> liked = new HashSet((Collection) PrefsUtil.getStringSet(activity.likePrefs, "commidlike"));
            liked.remove(id);
            SharedPreferences.Editor editor = activity.likePrefs.edit();
            editor.putStringSet("commidlike", liked);
            editor.apply();
            activity.loadLikedComments();
        }
    }
}
