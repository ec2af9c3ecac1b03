/*
 * Click handler for a message's options button that shows one of two item dialogs. If the app user
 * wrote the message, it offers "change group" and "find similar hashtags", handled by
 * MessageMenuListener. Otherwise it stores the group id in dialogGroupId and offers report and
 * block or unblock, handled by GroupReportBlockDialogListener with the row's menu holder.
 */
package app.groups.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;


import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageHolder;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageInfo;

public final class MessageOptionsListener implements View.OnClickListener {
    public final MessageHolder.MessageMenuHolder holder;
    public final MessageInfo messageInfo;
    public final MessageHolder holder2;

    public MessageOptionsListener(MessageHolder holder2, MessageInfo info, MessageHolder.MessageMenuHolder holder) {
        this.holder2 = holder2;
        this.messageInfo = info;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        MessageHolder vh = this.holder2;
        MessageInfo info = this.messageInfo;
        MessageHolder.MessageMenuHolder menuHolder = this.holder;
        Group_Messages_List_Activity activity = vh.activity;
        activity.prepareForAction();
        String user_id = activity.getAppUserId();
        // The ids are compared as strings; a null app user id would throw NullPointerException.
        if (user_id.equals(info.userId)) {
            // Own message: group options
            String groupId = activity.groupId;
            String[] options = {activity.getResources().getString(R.string.change_group), activity.getResources().getString(R.string.find_similar_hashtags)};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            DialogInterface.OnClickListener listener = new MessageMenuListener(activity, groupId);
            builder.setItems(options, listener);
            // Cancelable, so a back press or a tap outside closes the dialog with no item chosen.
            builder.setCancelable(true);
            builder.create().show();
        } else {
            // Someone else's message: report or block
            String groupId = activity.groupId;
            // Stored on the activity before the dialog is shown.
            activity.dialogGroupId = groupId;
            String reportOption = activity.getResources().getString(R.string.report_user);
            String blockOption;
            // The second item's label follows the group's current block state: "block" when not
            // blocked, "unblock" when blocked. Report always stays first.
            if (!activity.isBlocked(groupId)) {
                blockOption = activity.getResources().getString(R.string.block_user_groups);
            } else {
                blockOption = activity.getResources().getString(R.string.unblock_user_groups);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            DialogInterface.OnClickListener listener = new GroupReportBlockDialogListener(activity, menuHolder);
            builder.setItems(new String[]{reportOption, blockOption}, listener);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
}
