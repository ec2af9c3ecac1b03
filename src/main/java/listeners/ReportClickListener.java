/*
 * Sets up reporting or blocking for one city message row. Tapping plays the click sound and
 * records the message as the activity's selected one. It then shows a two-item dialog whose second
 * item depends on whether the author is already blocked.
 */
package listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.ReportBlockDialogListener;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The report button of a city message row: selects the message and offers to report it or to
 * block (or unblock) its author.
 */
public final class ReportClickListener implements View.OnClickListener {

    public final City_Messages_List_Activity.MessageAdapter adapter;

    public final City_Messages_List_Activity.Message message;

    public ReportClickListener(City_Messages_List_Activity.MessageAdapter adapter, City_Messages_List_Activity.Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        City_Messages_List_Activity activity = this.adapter.owner;
        activity.playClickSound();
        // Stored before the dialog opens, so the report choice knows which message is meant.
        activity.selectedMessageId = this.message.messageId;
        String userId = String.valueOf(this.message.userId);
        // Decides whether the second item reads block or unblock. The same value goes to
        // ReportBlockDialogListener so the chosen action matches the label.
        boolean blocked = City_Messages_List_Activity.isUserBlocked(activity, userId);
        String[] items = {
                activity.getResources().getString(R.string.report_user),
                activity.getResources().getString(blocked ? R.string.unblock_user : R.string.block_user)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new ReportBlockDialogListener(activity, blocked, userId));
        builder.create().show();
    }
}
