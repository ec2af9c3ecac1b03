package feedtasks;

import java.util.ArrayList;

import android.view.View;

import app.text.DateStringBuilder;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;

/**
 * Adds one post of a loaded batch to the feed; index runs from 0 to total - 1. The first page
 * fills the list; a later page is appended below and the scroll position is kept. Of the row's
 * values the feed keeps what it shows and what a share needs; the rest (type, author, media) is
 * not shown.
 */
public final class AddPostRunnable implements Runnable {

    public final Feed_Posts_List_Activity activity;
    public final long ageSeconds;
    public final long offsetSeconds;
    public final String groupId;
    public final String groupName;
    public final String name;
    public final String text;
    public final String messageId;
    public final int likeCount;
    public final int commentCount;
    public final int index;
    public final int total;

    public AddPostRunnable(Feed_Posts_List_Activity activity, long ageSeconds, long offsetSeconds, String groupId,
                           String groupName, String name, String text, int messageType, String messageId,
                           long userId, int likeCount, int commentCount, int repostCount, int hasPhoto,
                           int imageCount, String as, String mediaServer, String ownerFlag, String bs, int fz,
                           String videoStatus, int index, int total) {
        this.activity = activity;
        this.ageSeconds = ageSeconds;
        this.offsetSeconds = offsetSeconds;
        this.groupId = groupId;
        this.groupName = groupName;
        this.name = name;
        this.text = text;
        this.messageId = messageId;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        Feed_Posts_List_Activity activity = this.activity;
        ArrayList<Feed_Posts_List_Activity.Post> posts = Feed_Posts_List_Activity.posts;
        String date = DateStringBuilder.label(activity, ageSeconds, offsetSeconds);
        // An empty name is shown as anonymous.
        String shownName = name.equals("") ? activity.getResources().getString(R.string.anonymous) : name;
        if (index == 0) {
            activity.savedPosition = activity.listView.getFirstVisiblePosition();
        }
        posts.add(new Feed_Posts_List_Activity.Post(date, groupId, groupName, shownName, text, messageId, likeCount,
                commentCount));
        activity.listView.setAdapter(activity.adapter);
        activity.emptyView.setVisibility(View.GONE);
        if (index == total - 1) {
            activity.listView.setSelection(activity.savedPosition);
        }
    }
}
