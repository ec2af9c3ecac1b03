/*
 * Click handler for three screens, selected by the action code. Code 0 confirms the current marker
 * on the main map and sends a ConfirmMarkerRequest with the stored position. Code 1 gates opening
 * the city message composer behind sign-in and accepted terms of use. Any other code opens the
 * support feedback dialog. The target is typed FragmentActivity and cast per branch, so a
 * mismatched activity throws ClassCastException on click.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.listeners.OpenProfileClickListener;
import app.support.listeners.FeedbackCancelListener;
import app.support.listeners.FeedbackSendListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Support_Activity;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast inside each case to the activity that case expects; the constructor takes it before the
     * action code.
     */
    public final FragmentActivity target;

    public FragmentClickListener(FragmentActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                target.playSoundIfEnabled();
                // Unlike the unconfirm path in DialogClickListener, this branch does not set
                // unconfirmPending before sending.
                target.markerMenuOpen = false;
                target.setBottomButtonsVisible(false, true);
                final Main_Activity.ConfirmMarkerRequest request = target.new ConfirmMarkerRequest();
                // Latitude and longitude are sent as their String.valueOf text of the stored
                // doubles.
                Main_Activity.ConfirmMarkerRequest.send(request, String.valueOf(target.posLat),
                        String.valueOf(target.posLon));
                break;
            }
            case 1: {
                City_Messages_List_Activity target = (City_Messages_List_Activity) this.target;
                if (target.signInAccount != null) {
                    // Same rule as the main screen: a missing termsofuse key or any value other
                    // than 1 shows the terms dialog instead of the composer.
                    if (!target.preferences.contains("termsofuse")
                            || target.preferences.getInt("termsofuse", 0) != 1) {
                        target.showTermsDialog();
                    } else {
                        target.openCreateMessage();
                    }
                } else {
                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                            target);
                    builder.setTitle(R.string.can_not_open_add_dialog);
                    String message = target.getResources().getString(
                            R.string.need_google_acc);

                    builder.setMessage(message);
                    // The only button leads to the profile screen through
                    // OpenProfileClickListener, so a signed-out user is sent there to sign in.
                    builder.setPositiveButton(R.string.yes, new OpenProfileClickListener(target));
                    androidx.appcompat.app.AlertDialog curDialog = builder.create();
                    curDialog.show();
                }
                break;
            }
            default: {
                final Support_Activity activity = (Support_Activity) this.target;
                activity.playClickSound();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                        activity);
                View formView = View.inflate(activity, R.layout.feedback_dialog, null);

                // The input field is stored on the activity rather than in a local variable; both
                // dialog button listeners below receive only the activity.
                activity.feedbackText = (EditText) formView.findViewById(R.id.feedbacktext);
                builder.setView(formView);
                builder.setTitle(R.string.feedback_title);
                builder.setMessage(R.string.feedback_help);
                builder.setPositiveButton(R.string.yes, new FeedbackSendListener(activity));
                builder.setNegativeButton(R.string.no, new FeedbackCancelListener(activity));

                // Create the AlertDialog
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                // The dialog is shown without a finishing check or BadTokenException guard, unlike
                // DialogClickListener.
                dialog.show();
                break;
            }
        }
    }
}
