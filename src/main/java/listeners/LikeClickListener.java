/*
 * Whether a tap likes or unlikes is decided from the screen's likedMessageIds array, not from the
 * row's icon. The row's Message object is changed in place, so the adapter redraws the new count.
 * The server call is queued first; the thread then writes the stored set and reloads
 * likedMessageIds from it, which is what the next tap checks.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The heart of a city message row: toggles the like. Icon, colour and count change at once, the
 * server is told (City_Messages_List_Activity.updateMessageLike), and the stored "mesidlike" set
 * and the screen's liked ids are updated on a background thread.
 */
public final class LikeClickListener implements View.OnClickListener {

    public final City_Messages_List_Activity.MessageAdapter adapter;

    public final City_Messages_List_Activity.Message message;

    public final ImageView likeView;

    public final TextView likesView;

    public LikeClickListener(City_Messages_List_Activity.MessageAdapter adapter, City_Messages_List_Activity.Message message, ImageView likeView, TextView likesView) {
        this.adapter = adapter;
        this.message = message;
        this.likeView = likeView;
        this.likesView = likesView;
    }

    @Override
    public final void onClick(View view) {
        final City_Messages_List_Activity activity = this.adapter.owner;
        activity.playClickSound();
        City_Messages_List_Activity.Message message = this.message;
        final String messageId = message.messageId;
        // messageId must be a decimal int, or parseInt throws; the int is what likedMessageIds
        // holds.
        final int id = Integer.parseInt(messageId);
        boolean liked = false;
        int[] likedIds = activity.likedMessageIds;
        // A null array counts as not liked, so the tap likes.
        if (likedIds != null) {
            for (int likedId : likedIds) {
                if (likedId == id) {
                    liked = true;
                    break;
                }
            }
        }
        final boolean like = !liked;
        if (like) {
            likeView.setImageResource(R.drawable.red_heart_small);
            likesView.setTextColor(activity.getResources().getColor(R.color.red));
            message.likeCount++;
        } else {
            likeView.setImageResource(R.drawable.like_off);
            likesView.setTextColor(activity.getResources().getColor(R.color.grey_dark));
            // An unlike never takes the count below zero: a count already at 0 stays 0.
            if (message.likeCount > 0) {
                message.likeCount--;
            }
        }
        // A count of zero shows an empty label, as the row does.
        likesView.setText(message.likeCount == 0 ? "" : String.valueOf(message.likeCount));
        // The flag sent is 1 for a like and 0 for an unlike.
        City_Messages_List_Activity.updateMessageLike(activity, like ? 1 : 0, messageId);
        new Thread(() -> {
            // The stored set is copied, because the set preferences return must not be edited in
            // place.
            Set<String> ids = new HashSet<>(activity.preferences.getStringSet("mesidlike", new HashSet<>()));
            if (like) {
                ids.add(messageId);
            } else {
                ids.remove(messageId);
            }
            activity.preferences.edit().putStringSet("mesidlike", ids).apply();
            // Reloaded after the write, so the screen's liked ids match the stored set for the
            // next tap.
            activity.loadLikedMessages();
        }).start();
    }
}
