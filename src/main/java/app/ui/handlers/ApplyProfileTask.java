/*
 * Fills the main screen's author card with a marker author's reply. It sets view text and
 * visibility, so it has to run on the UI thread. It always clears the activity's comments-loading
 * flag. Only while the marker menu is still open does it store the author, group and message ids
 * on Main_Activity and show the card with its optional hashtag and group lines.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.UserProfileCallback;

/**
 * Fills the main screen's author card with who set the selected marker: name, counts, the hashtag
 * ("hs" "1" = linked, "hn" its name) and the group post it came from ("gi"/"gn"/"mi").
 */
public final class ApplyProfileTask implements Runnable {

    public final UserProfileCallback callback;
    public final q3.b_2 listener;
    public final int commentCount;
    public final int rating;
    public final String userId;
    public final String nick;
    public final String hashTagStatus;
    public final String hashTagId;
    public final String hashTagName;
    public final String groupId;
    public final String groupName;
    public final String messageId;

    public ApplyProfileTask(UserProfileCallback callback, q3.b_2 listener, int commentCount, int rating,
            String userId, String nick, String hashTagStatus, String hashTagId, String hashTagName,
            String groupId, String groupName, String messageId) {
        this.callback = callback;
        this.listener = listener;
        this.commentCount = commentCount;
        this.rating = rating;
        this.userId = userId;
        this.nick = nick;
        this.hashTagStatus = hashTagStatus;
        this.hashTagId = hashTagId;
        this.hashTagName = hashTagName;
        this.groupId = groupId;
        this.groupName = groupName;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        Main_Activity activity = callback.holder.outer;
        // This is cleared before the open-menu check, so a menu that has closed still ends the
        // loading state.
        activity.commentsLoading = false;
        // A marker let go while the request ran gets no card.
        if (!activity.markerMenuOpen) {
            return;
        }
        // These three ids are stored even when the hashtag or group lines below end up hidden.
        activity.profileTargetId = userId;
        activity.selectedGroupId = groupId;
        activity.selectedMessageId = messageId;
        activity.authorNameView.setText(nick);
        // The two ints fill the resource string's format arguments in order: the comment count
        // first, then the rating.
        activity.authorCountsView.setText(activity.getResources().getString(R.string.main_author_counts, commentCount, rating));
        // hashTagStatus and hashTagName must not be null, since equals is called on them. Status
        // "1" with an empty name still hides the hashtag line.
        if (hashTagStatus.equals("1") && !hashTagName.equals("")) {
            activity.authorHashtagView.setText(activity.getResources().getString(R.string.main_author_hashtag, hashTagName));
            activity.authorHashtagView.setVisibility(View.VISIBLE);
        } else {
            activity.authorHashtagView.setVisibility(View.GONE);
        }
        // The group post opens only when the marker came from one.
        boolean fromGroup = !groupId.equals("") && !groupId.equals("0") && !messageId.equals("");
        activity.authorGroupView.setText(groupName);
        activity.authorGroupView.setVisibility(fromGroup ? View.VISIBLE : View.GONE);
        activity.openGroupButton.setVisibility(fromGroup ? View.VISIBLE : View.GONE);
        // The card is revealed only after every line in it has been filled.
        activity.authorCard.setVisibility(View.VISIBLE);
    }
}
