/*
 * Click listener that dispatches on an action code to one of three unrelated handlers, each
 * casting the untyped target to its own activity or holder type. Code 0 decides whether the main
 * screen's add flow may open, 1 reloads comments on the comments list, and any other code opens
 * the group's large avatar in the image viewer. Wrong target types surface as ClassCastException
 * on click.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class ActivityClickListener implements View.OnClickListener{
    /**
     * Fixed at construction; values other than 0 and 1 all fall to the avatar-opening default
     * branch.
     */
    public final int action;
    public final Object target;

    public ActivityClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                target.playSoundIfEnabled();
                // The checks are ordered: a loading picture wins over processing, processing over
                // a missing account, and only a signed-in user with accepted terms reaches
                // showAddressDialog. For example, a signed-in user with termsofuse stored as 0
                // gets the terms dialog.
                if (!target.isPictureLoading) {
                    if (!target.isPictureProcessing) {
                        if (target.signInAccount != null) {
                            // A missing termsofuse key and any stored value other than 1 are
                            // treated alike, so the terms dialog shows until exactly 1 is saved.
                            if (!target.preferences.contains("termsofuse")
                                    || target.preferences.getInt("termsofuse", 0) != 1) {
                                target.showTermsDialog();
                            } else {
                                target.showAddressDialog();
                            }
                        } else {
                            String message = target.getResources().getString(R.string.need_google_acc);
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(target);
                            builder.setTitle(R.string.can_not_open_add_dialog);
                            builder.setMessage(message);
                            // The yes button hands off to SignInDialogListener with mode 0; there
                            // is no negative button, so dismissal is by back press or outside
                            // touch.
                            builder.setPositiveButton(R.string.yes, new SignInDialogListener(target, 0));
                            builder.create().show();
                        }
                    } else {
                        String message = target.getResources().getString(R.string.png_processing);
                        target.showMessage(message);
                    }
                } else {
                    String message = target.getResources().getString(R.string.picture_loading);
                    target.showMessage(message);
                }
                break;
            }
            case 1: {
                Group_Comments_List_Activity target = (Group_Comments_List_Activity) this.target;
                // Reuses the activity's current source, group, message, author and filter keys, so
                // the reload keeps the present filtering; only the second argument is fixed at 1.
                target.loadComments(target.commentsSource, 1, target.groupKey, target.messageKey, target.authorKey, target.filterKey);
                break;
            }
            default: {
                Group_Messages_List_Activity.MessageHolder target = (Group_Messages_List_Activity.MessageHolder) this.target;
                Group_Messages_List_Activity target2 = target.activity;
                target2.playClickSound();
                Intent intent = new Intent(target2, Open_Image_Activity.class);
                // The URL is a plain concatenation, so imageServer must end with a slash: with
                // groupId "42" the path ends in "images/groups/avatars/large/42.jpg".
                intent.putExtra("image_url",target2.imageServer + "images/groups/avatars/large/" + target2.groupId + ".jpg");
                target2.startActivity(intent);
                break;
            }
        }
    }
}
