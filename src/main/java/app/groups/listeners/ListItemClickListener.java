/*
 * Handles a plain click on a list row, and action chooses the kind of row. With 0, the holder and
 * item are treated as a comment row and the author's profile opens. With any other value, they are
 * treated as a message row, and its attachment opens through openMedia with mode 1. A holder and
 * item that do not match action fail with ClassCastException.
 */
package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class ListItemClickListener implements View.OnClickListener {
    public final Object item;
    // 0: comment list item, otherwise a message list item.
    public final int action;
    public final Object holder;

    public ListItemClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.holder;
        Object obj2 = this.item;
        switch (this.action) {
            case 0:
                Group_Comments_List_Activity.CommentViewHolder commentViewHolder = (Group_Comments_List_Activity.CommentViewHolder) obj;
                Group_Comments_List_Activity group_Comments_List_Activity = commentViewHolder.activity;
                group_Comments_List_Activity.onUserAction();
                // The profile mode is the literal "0" here, while ActionClickListener passes the
                // activity's own profileMode.
                group_Comments_List_Activity.openProfile(((Group_Comments_List_Activity.CommentItem) obj2).authorId, "0");
                return;
            default:
                Group_Messages_List_Activity.MessageViewHolder messageViewHolder = (Group_Messages_List_Activity.MessageViewHolder) obj;
                Group_Messages_List_Activity.MessageItem messageItem = (Group_Messages_List_Activity.MessageItem) obj2;
                Group_Messages_List_Activity.openMedia(messageViewHolder.outer, messageItem.attachment, 1, messageItem.authorId, messageItem.date, messageItem.authorName, messageItem.authorPhoto);
                return;
        }
    }
}
