/*
 * Builds one MessageItem from raw message fields and adds it to the activity's static messageList;
 * the last item of a batch closes the load. The sent time is rebuilt from the seconds-ago value
 * and an offset, then labelled as today, yesterday or a full date. The activity's loadMode picks
 * how the item goes in. Mode 0 appends it and sets a fresh ConcatAdapter of the header and
 * messages adapters. Other modes append it and leave any adapter notice to the batch's last item.
 * It touches the RecyclerView, so it belongs on the main thread.
 */
package app.groups.listeners;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageItem;

public final class MessageBuilderRunnable implements Runnable {
    public final Group_Messages_List_Activity activity;
    /**
     * Seconds between sending and now, as given by the caller.
     */
    public final long sentAgo;
    public final String userName;
    public final String userId;
    public final int avatarId;
    public final String text;
    public final long messageTime;
    public final int flags;
    public final int kind;
    public final int replies;
    public final int likes;
    public final int reposts;
    public final String photo;
    public final String video;
    public final String audio;
    public final String link;
    public final int pinned;
    public final String attachments;
    /**
     * Index of this message within its batch; compared with total to find the batch's last item.
     */
    public final int position;
    public final int total;
    /**
     * Seconds added to the rebuilt sent time.
     */
    public final long timeOffset;

    public MessageBuilderRunnable(Group_Messages_List_Activity activity, long sentAgo, long timeOffset, String userName, String userId,
                           int avatarId, String text, long messageTime, int flags, int kind,
                           int replies, int likes, int reposts, String photo, String video,
                           String audio, String link, int pinned, String attachments, int position, int total) {
        this.activity = activity;
        this.sentAgo = sentAgo;
        this.timeOffset = timeOffset;
        this.userName = userName;
        this.userId = userId;
        this.avatarId = avatarId;
        this.text = text;
        this.messageTime = messageTime;
        this.flags = flags;
        this.kind = kind;
        this.replies = replies;
        this.likes = likes;
        this.reposts = reposts;
        this.photo = photo;
        this.video = video;
        this.audio = audio;
        this.link = link;
        this.pinned = pinned;
        this.attachments = attachments;
        this.position = position;
        this.total = total;
    }

    @Override
    public final void run() {
        Group_Messages_List_Activity activity = this.activity;
        // Example: sentAgo 90 and timeOffset 0 give a moment 90 000 ms before now.
        long sentMillis = System.currentTimeMillis() - (this.sentAgo * 1000L) + (this.timeOffset * 1000L);
        // All formats use the device's default locale and time zone, so labels follow the phone's
        // settings.
        Format dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        Format timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Format dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        String nowDay = dayFormat.format(System.currentTimeMillis());
        String sentDay = dayFormat.format(sentMillis);
        String sentTime = timeFormat.format(sentMillis);
        String sentDate = dateFormat.format(sentMillis);
        // Within two days the label says today or yesterday, otherwise the full date
        String messageDate;
        // 172800000 ms is 48 hours. Days are compared only by day-of-month number; yesterday is the
        // day of the moment 24 hours ago, so on the 1st a message of the 31st is yesterday's.
        if (System.currentTimeMillis() - sentMillis < 172800000) {
            if (Integer.parseInt(nowDay) == Integer.parseInt(sentDay)) {
                messageDate = activity.getResources().getString(R.string.today) + " " + sentTime;
            } else if (dayFormat.format(System.currentTimeMillis() - 86400000L).equals(sentDay)) {
                messageDate = activity.getResources().getString(R.string.yesterday) + " " + sentTime;
            } else {
                // Within 48 hours but neither day matches, for example read at 00:10 on the 5th
                // about a message sent at 23:00 on the 3rd. The moment 24 hours ago is on the 4th,
                // so the full date is shown.
                messageDate = sentDate + " " + activity.getResources().getString(R.string.at) + " " + sentTime;
            }
        } else {
            messageDate = sentDate + " " + activity.getResources().getString(R.string.at) + " " + sentTime;
        }

        // 0 means items are appended and the adapter is set again; any other value appends and
        // relies on a later notice.
        int direction = activity.loadMode;
        ArrayList<MessageItem> list = Group_Messages_List_Activity.messageList;
        String sender = this.userName;
        String senderId = this.userId;
        int avatar = this.avatarId;
        String msgText = this.text;
        long msgTime = this.messageTime;
        int msgFlags = this.flags;
        int msgKind = this.kind;
        int repliesCnt = this.replies;
        int likesCnt = this.likes;
        int repostsCnt = this.reposts;
        String photoId = this.photo;
        String videoId = this.video;
        String audioId = this.audio;
        String linkUrl = this.link;
        int pinnedFlag = this.pinned;
        String attachId = this.attachments;
        if (direction == 0) {
            // An empty sender name is shown as the localized "user" string.
            if (sender.equals("")) {
                sender = activity.getResources().getString(R.string.user);
            }
            // The item's id string is the message time in decimal, so a time of 1700 gives "1700".
            String idStr = String.valueOf(msgTime);
            list.add(new MessageItem(messageDate, sender, senderId, avatar, msgText, msgTime, idStr, msgFlags, msgKind, repliesCnt, likesCnt, repostsCnt, photoId, videoId, audioId, linkUrl, pinnedFlag, attachId));
            RecyclerView.Adapter[] adapters = {activity.headerAdapter, activity.messagesAdapter};
            ConcatAdapter combinedAdapter = new ConcatAdapter(adapters);
            // A new ConcatAdapter is set for every message in this mode, replacing whatever
            // adapter the RecyclerView had.
            activity.recyclerView.setAdapter(combinedAdapter);
        } else {
            // insertPos equals the current size, so this add also goes at the end of the list.
            int insertPos = list.size();
            if (sender.equals("")) {
                sender = activity.getResources().getString(R.string.user);
            }
            String idStr = String.valueOf(msgTime);
            list.add(insertPos, new MessageItem(messageDate, sender, senderId, avatar, msgText, msgTime, idStr, msgFlags, msgKind, repliesCnt, likesCnt, repostsCnt, photoId, videoId, audioId, linkUrl, pinnedFlag, attachId));
        }
        // With total 20, only the run at position 19 finishes the batch; with total 0 no run does.
        if (this.position == this.total - 1) {
            if (activity.loadMode == 1) {
                // Only mode 1 sends a range-insert notice, using the insertStart and insertCount
                // stored on the activity.
                activity.messagesAdapter.notifyItemRangeInserted(activity.insertStart, activity.insertCount);
            }
            // The last item is the oldest shown: the next page is older than it.
            activity.lastMessageId = (int) this.messageTime;
            // isLoading is cleared only once the batch's last item has been added.
            activity.isLoading = false;
        }
    }
}
