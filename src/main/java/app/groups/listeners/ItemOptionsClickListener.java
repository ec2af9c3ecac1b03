/*
 * Handles a click on a list row whose kind is set by action: 0 for a comment and any other value
 * for a group message. For a comment, it sets the selected comment id and opens a list dialog
 * whose items depend on who wrote the comment and who owns the group. For a message, it opens the
 * row's attachment through openMedia with mode 2. The holder and item are cast to the types that
 * the branch expects, so both must match action.
 */
package app.groups.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.handlers.OptionsDialogClickListener;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class ItemOptionsClickListener implements View.OnClickListener {
    public final Object item;
    // 0: comment list item, otherwise a message list item.
    public final int action;
    public final Object holder;

    /**
     * Arguments come in the order holder, action, item, while the fields are declared in the order
     * item, action, holder.
     */
    public ItemOptionsClickListener(Object obj, int i, Object obj2) {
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
                Group_Comments_List_Activity.CommentItem commentItem = (Group_Comments_List_Activity.CommentItem) obj2;
                boolean equals = commentItem.authorId.equals(group_Comments_List_Activity.getCurrentUserId());
                String str = commentItem.id;
                // Other users' comments get the share and block options; own comments and the owner get delete.
                if (!equals && !group_Comments_List_Activity.groupOwnerId.equals(group_Comments_List_Activity.getCurrentUserId())) {
                    long j = commentItem.authorUid;
                    String valueOf = String.valueOf(j);
                    // Blocked state is looked up by the numeric authorUid turned into a string,
                    // not by authorId, and the same string goes to the dialog listener.
                    boolean v = group_Comments_List_Activity.isUserBlocked(String.valueOf(j));
                    group_Comments_List_Activity.selectedCommentId = str;
                    String string = group_Comments_List_Activity.getResources().getString(R.string.title_share_with);
                    // The second item reads unblock when the author is already blocked, and block
                    // otherwise.
                    String string2 = v ? group_Comments_List_Activity.getResources().getString(R.string.unblock_user) : group_Comments_List_Activity.getResources().getString(R.string.block_user);
                    AlertDialog.Builder builder = new AlertDialog.Builder(group_Comments_List_Activity);
                    builder.setItems(new String[]{string, string2}, new CommentActionDialogListener(group_Comments_List_Activity, v, valueOf));
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                // selectedCommentId is set in both branches before any dialog shows.
                group_Comments_List_Activity.selectedCommentId = str;
                String[] items = {group_Comments_List_Activity.getResources().getString(R.string.item_delete)};
                AlertDialog.Builder builder2 = new AlertDialog.Builder(group_Comments_List_Activity);
                builder2.setItems(items, new OptionsDialogClickListener(group_Comments_List_Activity, 1));
                builder2.setCancelable(true);
                builder2.create().show();
                return;
            default:
                Group_Messages_List_Activity.MessageViewHolder messageViewHolder = (Group_Messages_List_Activity.MessageViewHolder) obj;
                Group_Messages_List_Activity.MessageItem messageItem = (Group_Messages_List_Activity.MessageItem) obj2;
                // Mode 2 here, while ListItemClickListener passes mode 1; the other arguments are
                // the same fields of the row.
                Group_Messages_List_Activity.openMedia(messageViewHolder.outer, messageItem.attachment, 2, messageItem.authorId, messageItem.date, messageItem.authorName, messageItem.authorPhoto);
                return;
        }
    }
}
