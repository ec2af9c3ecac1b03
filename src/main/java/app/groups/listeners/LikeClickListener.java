/*
 * Toggles the like on one comment. It treats the comment as liked if its numeric id appears in the
 * activity's likedCommentIds. It then updates the icon, count colour and count text at once and
 * records the new state with saveLikeState. Last, it starts a background thread:
 * RemoveLikeRunnable to drop the like, or LikeTask with 1 to add it.
 */
package app.groups.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import app.listeners.LikeTask;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity.CommentItem;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity.CommentViewHolder;

public final class LikeClickListener implements View.OnClickListener {
    public final CommentItem commentItem;
    public final CommentViewHolder commentsHolder;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public LikeClickListener(CommentViewHolder holder, CommentItem item, ImageView icon, TextView count) {
        this.commentsHolder = holder;
        this.commentItem = item;
        this.likeIcon = icon;
        this.likeCount = count;
    }

    @Override
    public final void onClick(View v) {
        CommentViewHolder vh = this.commentsHolder;
        CommentItem item = this.commentItem;
        ImageView icon = this.likeIcon;
        TextView count = this.likeCount;
        Group_Comments_List_Activity activity = vh.activity;
        activity.prepareForAction();
        // item.id must be a decimal integer; otherwise parseInt throws NumberFormatException
        // before any view changes.
        int commentId = Integer.parseInt(item.id);
        boolean isLiked = false;
        int[] likedIds = activity.likedCommentIds;
        // A null array counts as no likes, so the click adds one.
        if (likedIds != null) {
            for (int id : likedIds) {
                if (id == commentId) { isLiked = true; break; }
            }
        }
        String id = item.id;
        if (isLiked) {
            // Remove the like
            icon.setImageResource(R.drawable.comment_lightning);
            count.setTextColor(activity.getResources().getColor(R.color.grey_dark));
            // The guard keeps the count from going below zero. At zero the label is emptied
            // instead of showing "0": one like becomes an empty label.
            if (item.likes > 0) {
                int likes = --item.likes;
                count.setText(likes == 0 ? "" : String.valueOf(likes));
            }
            Group_Comments_List_Activity.saveLikeState(0, id, activity);
            new Thread(new RemoveLikeRunnable(vh, item)).start();
        } else {
            // Add a like
            icon.setImageResource(R.drawable.comment_lightning_yellow);
            count.setTextColor(activity.getResources().getColor(R.color.black));
            count.setText(String.valueOf(++item.likes));
            Group_Comments_List_Activity.saveLikeState(1, id, activity);
            new Thread(new LikeTask(vh, 1, item)).start();
        }
    }
}
