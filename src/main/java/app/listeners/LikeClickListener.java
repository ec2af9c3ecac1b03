/*
 * Toggles a comment's like when its icon is tapped. Whether the comment counts as liked comes from
 * the activity's likedCommentIds, not from the icon. The icon, colour and count update at once,
 * and the server is told through sendLikeStatus. The stored set of liked ids under "commidlike" is
 * changed on a new thread.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;
import tat.example.ildar.seer.R;

public final class LikeClickListener implements View.OnClickListener {
    public final City_Comments_List_Activity.CommentsAdapter holder;
    public final City_Comments_List_Activity.Comment comment;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public LikeClickListener(City_Comments_List_Activity.CommentsAdapter holder,
                             City_Comments_List_Activity.Comment comment,
                             ImageView likeIcon, TextView likeCount) {
        this.holder = holder;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public final void onClick(View v) {
        City_Comments_List_Activity.CommentsAdapter h = holder;
        City_Comments_List_Activity activity = h.this$0;
        activity.playClickSound();

        boolean liked = false;
        // comment.id must parse as an int, or the click throws NumberFormatException.
        int commId = Integer.parseInt(comment.id);
        // A null likedCommentIds counts as not liked.
        if (activity.likedCommentIds != null) {
            for (int id : activity.likedCommentIds) {
                if (id == commId) {
                    liked = true;
                    break;
                }
            }
        }

        if (liked) {
            // already liked: take the like back
            likeIcon.setImageResource(R.drawable.like_off);
            likeCount.setTextColor(activity.getResources().getColor(R.color.comment_like_off));
            // The count never goes below zero. Going from 1 to 0 clears the text instead of
            // showing 0.
            if (comment.likes > 0) {
                comment.likes--;
                if (comment.likes == 0) {
                    likeCount.setText("");
                } else {
                    likeCount.setText(String.valueOf(comment.likes));
                }
            }
            City_Comments_List_Activity.sendLikeStatus(activity, 0, comment.id);
            // PrefsRemoveTask mode 0 removes the id from "commidlike" and then refreshes
            // likedCommentIds.
            new Thread(new PrefsRemoveTask(holder, 0, comment)).start();
        } else {
            likeIcon.setImageResource(R.drawable.like_on);
            likeCount.setTextColor(activity.getResources().getColor(R.color.comment_like_on));
            // Example: 4 likes become 5, and the label reads "5".
            comment.likes++;
            likeCount.setText(String.valueOf(comment.likes));
            City_Comments_List_Activity.sendLikeStatus(activity, 1, comment.id);
            new Thread(new PrefsSaveTask(holder, 0, comment)).start();
        }
    }
}
