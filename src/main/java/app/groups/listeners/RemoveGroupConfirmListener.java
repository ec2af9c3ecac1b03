package app.groups.listeners;

import android.content.DialogInterface;

import app.ui.handlers.MarketLinkRunnable;
import tat.example.ildar.seer.groups.Group_Change_Activity;

/**
 * "Yes" in the group change screen's remove dialog: the progress view shows and the group's removal
 * is sent.
 */
public final class RemoveGroupConfirmListener implements DialogInterface.OnClickListener {

    public final Group_Change_Activity activity;

    public RemoveGroupConfirmListener(Group_Change_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Group_Change_Activity.RemoveGroupRequest request = activity.new RemoveGroupRequest();
        activity.runOnUiThread(new MarketLinkRunnable(1, request));
        removeGroup(request);
    }

    public static void removeGroup(Group_Change_Activity.RemoveGroupRequest request) {
        // TODO(Group_Change_Activity): the remove-group request (path, fields and its callback) is
        // defined by the group change screen's issue.
    }
}
