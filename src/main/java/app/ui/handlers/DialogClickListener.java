/*
 * Click handler for two dialog-related buttons, chosen by the action code. Code 0 withdraws the
 * main screen's confirmation of the current marker: it closes the marker menu, hides the bottom
 * buttons and sends an UnconfirmMarkerRequest for the stored position. Any other code asks the
 * user, in a non-cancelable dialog, whether a group should be removed, with
 * RemoveGroupConfirmListener handling yes. The constructor takes the activity first and the action
 * second.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.listeners.DismissDialogListener;
import app.groups.listeners.RemoveGroupConfirmListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Change_Activity;

public final class DialogClickListener implements View.OnClickListener {
    public final FragmentActivity target;
    public final int action;

    public DialogClickListener(FragmentActivity target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity activity = (Main_Activity) this.target;
                activity.playSoundIfEnabled();
                // These flags are set before the request is sent, so the UI already reflects the
                // pending unconfirm while the request is in flight.
                activity.markerMenuOpen = false;
                activity.unconfirmPending = true;
                activity.setBottomButtonsVisible(false, true);
                final Main_Activity.UnconfirmMarkerRequest request = activity
                        .new UnconfirmMarkerRequest();
                // The coordinates go as their String.valueOf text, for example 55.79 becomes
                // "55.79".
                Main_Activity.UnconfirmMarkerRequest.send(
                        request,
                        String.valueOf(activity.posLat),
                        String.valueOf(activity.posLon));
                break;
            }
            default: {
                final Group_Change_Activity activity = (Group_Change_Activity) this.target;
                // BadTokenException is swallowed, so if the window is gone when the dialog is
                // shown, the click simply does nothing.
                try {
                    // Checked before building and again before showing, because building the
                    // dialog does work between the two checks.
                    if (!activity.isFinishing()) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                activity);
                        String title = activity.getResources().getString(
                                R.string.remove_title);
                        builder.setTitle(title);
                        String confirm = activity.getResources().getString(
                                R.string.remove_text);
                        builder.setMessage(confirm);
                        builder.setPositiveButton(R.string.yes,
                                new RemoveGroupConfirmListener(activity));
                        builder.setNegativeButton(R.string.no,
                                new DismissDialogListener());
                        if (!activity.isFinishing()) {
                            final Dialog dialog = builder.create();
                            // Not cancelable, so back presses and outside touches do not close it;
                            // the user must choose yes or no.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (WindowManager.BadTokenException e) {
                    /*NOP*/
                }
                break;
            }
        }
    }
}
