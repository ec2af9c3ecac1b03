package app.ui.handlers;

import android.content.DialogInterface;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/**
 * Items of the one-item options list of an own comment (or any comment, for the group's owner).
 * Kind 1 (the only kind in use) is the group comments screen: item 0 deletes the comment stored in
 * selectedCommentId.
 */
public final class OptionsDialogClickListener implements DialogInterface.OnClickListener {
    public final Group_Comments_List_Activity activity;
    public final int kind;

    public OptionsDialogClickListener(Group_Comments_List_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default: {
                if (which != 0) {
                    return;
                }
                activity.onUserAction();
                Group_Comments_List_Activity.CommentsRefreshTask.execute(activity.new CommentsRefreshTask());
                break;
            }
        }
    }
}
