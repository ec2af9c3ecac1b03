/*
 * When a hashtag row is clicked, stores the item's id as the activity's selected hashtag and shows
 * a dialog that cannot be cancelled. Its positive button goes to HashTagDeleteDialogListener and
 * its negative button to CancelDialogListener. The activity is reached through the holder's outer
 * field. The id is stored before the dialog appears, so the selection held when a button is
 * pressed is the hashtag tapped last.
 */
package app.groups.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

public final class HashTagDialogClickListener implements View.OnClickListener {
    public final Group_HashTags_List_Activity.HashTagViewHolder holder;
    public final Group_HashTags_List_Activity.HashTagItem item;

    public HashTagDialogClickListener(Group_HashTags_List_Activity.HashTagViewHolder hashTagViewHolder, Group_HashTags_List_Activity.HashTagItem hashTagItem) {
        this.holder = hashTagViewHolder;
        this.item = hashTagItem;
    }

    @Override
    public final void onClick(View v) {
        Group_HashTags_List_Activity group_HashTags_List_Activity = this.holder.outer;
        group_HashTags_List_Activity.onUserAction();
        group_HashTags_List_Activity.selectedHashTagId = this.item.id;
        try {
            // Checked twice, before building and again before showing, so no dialog is shown on an
            // activity that is closing.
            if (!group_HashTags_List_Activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(group_HashTags_List_Activity);
                AlertDialog.Builder title = builder.setTitle(group_HashTags_List_Activity.getResources().getString(R.string.action_edit));
                String string = group_HashTags_List_Activity.getResources().getString(R.string.delete_item);
                title.setMessage(string);
                title.setPositiveButton(R.string.save, new HashTagDeleteDialogListener(group_HashTags_List_Activity)).setNegativeButton(R.string.cancel, new CancelDialogListener());
                if (!group_HashTags_List_Activity.isFinishing()) {
                    Dialog dialog = builder.create();
                    // Not cancelable: back presses and touches outside do not dismiss it, so one
                    // of the two buttons must be chosen.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } catch (WindowManager.BadTokenException unused) {
        }
    }
}
