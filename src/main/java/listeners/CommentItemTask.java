package listeners;

import android.view.View;

import java.util.ArrayList;

import app.text.DateStringBuilder;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Adds one comment of a loaded batch to the comment screen; index runs from 0 to total - 1. Load
 * mode 0 fills a fresh list, mode 1 appends a page and keeps the scroll position. The last item
 * keeps its id (the paging key) and ends the load. The author's id and flag are not shown.
 */
public final class CommentItemTask implements Runnable {

    public final City_Comments_List_Activity owner;
    public final long ageSeconds;
    public final long offsetSeconds;
    public final String name;
    public final String text;
    public final String commentId;
    public final int likeCount;
    public final int index;
    public final int total;

    public CommentItemTask(City_Comments_List_Activity owner, long ageSeconds, long offsetSeconds, String name,
                           String text, String commentId, long userId, int likeCount, String ownerFlag,
                           int index, int total) {
        this.owner = owner;
        this.ageSeconds = ageSeconds;
        this.offsetSeconds = offsetSeconds;
        this.name = name;
        this.text = text;
        this.commentId = commentId;
        this.likeCount = likeCount;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        City_Comments_List_Activity owner = this.owner;
        ArrayList<City_Comments_List_Activity.Comment> comments = City_Comments_List_Activity.comments;
        String date = DateStringBuilder.label(owner, ageSeconds, offsetSeconds);
        // An empty name is shown as anonymous.
        String shownName = name.equals("") ? owner.getResources().getString(R.string.anonymous) : name;
        City_Comments_List_Activity.Comment comment = new City_Comments_List_Activity.Comment(date, shownName, text, commentId, likeCount);
        if (owner.loadMode == 0) {
            comments.add(comment);
            owner.listView.setAdapter(owner.adapter);
        } else if (owner.loadMode == 1) {
            if (index == 0) {
                owner.scrollPosition = owner.listView.getFirstVisiblePosition();
            }
            comments.add(comments.size(), comment);
            owner.listView.setAdapter(owner.adapter);
            if (index == total - 1) {
                owner.listView.setSelection(owner.scrollPosition);
            }
        }
        owner.emptyView.setVisibility(View.GONE);
        if (index == total - 1) {
            // commentId must be a decimal int.
            owner.lastCommentId = Integer.parseInt(commentId);
            owner.isLoading = false;
        }
    }
}
