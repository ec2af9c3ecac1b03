/*
 * Handles clicks for several screens with one listener. The actionId given at construction picks
 * the behaviour, and target is cast to the activity that case expects. Id 0 plays the optional
 * sound and opens the main screen's choice dialog for slot 6. Id 1 moves the comments list to a
 * mode chosen from its current one. Id 2 lets the user open the group message editor only after
 * login, accepted terms and a per-group permission. Any other id asks the user to confirm a
 * profile reset. An activity of the wrong class for the id throws ClassCastException on click.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.groups.listeners.EmptyDialogListener;
import app.profile.listeners.ProfileCancelListener;
import app.profile.listeners.ProfileConfirmListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.R;

public final class ActionClickListener
    implements View.OnClickListener
{
    /**
     * The activity to act on; its runtime class must match the class that actionId's case casts
     * to.
     */
    public final FragmentActivity target;
    public final int actionId;

    public ActionClickListener(FragmentActivity fragmentActivity, int type)
    {
        actionId = type;
        target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
        case 0:
            Main_Activity mainActivity = (Main_Activity)target;
            mainActivity.playSoundIfEnabled();
            mainActivity.showUserChoiceDialog(mainActivity.userChoice6, "6");
            break;

        case 1:
            Group_Comments_List_Activity comments = (Group_Comments_List_Activity)target;
            // Current mode 4 asks for mode 4 again; modes 5, 6, 8 or 9 lead to mode 5; any other
            // mode leads to 6. switchMode also gets the old mode and the activity's group, post
            // and user ids. Example: mode 8 -> switchMode(view, 5, 8, ...).
            if(comments.mode == 4)
            {
                comments.switchMode(comments.commentsView, 4, comments.mode, comments.groupId, comments.postId, comments.userId);
            } else
            if(comments.mode == 5 || comments.mode == 6 || comments.mode == 8 || comments.mode == 9)
            {
                comments.switchMode(comments.commentsView, 5, comments.mode, comments.groupId, comments.postId, comments.userId);
            } else
            {
                comments.switchMode(comments.commentsView, 6, comments.mode, comments.groupId, comments.postId, comments.userId);
            }
            break;

        case 2:
            Group_Messages_List_Activity messages = (Group_Messages_List_Activity)target;
            // The checks run in order. With no account, the login prompt is shown. Next,
            // termsofuse must be stored as exactly 1, or the terms are shown. Only then is the
            // group permission checked. Example: an account exists and termsofuse is 0, so
            // showTermsOfUse runs.
            if(messages.account != null) {
            if(messages.preferences.contains("termsofuse") && messages.preferences.getInt("termsofuse", 0) == 1)
            {
                if(messages.isAllowed(messages.groupId))
                {
                    messages.openMessageEditor();
                } else
                {
                    // The refusal dialog has only an OK button, handled by an EmptyDialogListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(messages);
                    builder.setTitle(R.string.dialog_attention);
                    String message = messages.getResources().getString(R.string.group_messages_not_allowed);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.dialog_ok, new EmptyDialogListener());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } else
            {
                messages.showTermsOfUse();
            }
            } else
            {
                messages.showLoginRequired();
            }
            break;

        default:
            My_Profile_Activity profile = (My_Profile_Activity)target;
            profile.playClickSound();
            AlertDialog.Builder profileBuilder = new AlertDialog.Builder(profile);
            profileBuilder.setTitle(R.string.dialog_attention);
            String profileMessage = profile.getResources().getString(R.string.profile_reset_question);
            profileBuilder.setMessage(profileMessage);
            // Both the confirm and cancel listeners receive the profile activity.
            profileBuilder.setPositiveButton(R.string.dialog_ok, new ProfileConfirmListener(profile)).setNegativeButton(R.string.dialog_cancel, new ProfileCancelListener(profile));
            // The dialog is built and shown only while the activity is not finishing.
            if(profile.isFinishing()) {
            } else
            {
                Dialog dialog = profileBuilder.create();
                // Not cancelable, so the user must answer with OK or Cancel to close it.
                dialog.setCancelable(false);
                dialog.show();
            }
            break;
        }
    }
}
