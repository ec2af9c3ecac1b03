package app.groups.listeners;

import android.content.DialogInterface;

import app.ui.handlers.MarketLinkRunnable;
import tat.example.ildar.seer.groups.GroupRequest;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.RemoveGroupCallback;

/**
 * "Yes" in the group change screen's remove dialog: the progress view shows and the group's removal
 * is sent (remove_group.php); RemoveGroupCallback reads the reply.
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
        GroupRequest.post(request.client, activity.serverUrl, "groups/control/remove_group.php", new RemoveGroupCallback(request),
                "user_id", activity.userId(), "group_id", activity.groupId);
    }
}
