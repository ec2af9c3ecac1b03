/*
 * Opens an edit dialog for one hashtag row. It stores the row's id as the selected hashtag,
 * inflates hashtag_edit_layout, fills the text field with the current hashtag text, and shows the
 * dialog with save and cancel buttons. The field is stored on the activity as nameInput, so code
 * outside this listener can read the edited text. The save button goes to
 * HashTagChangeNameDialogListener, and cancel goes to SettingsDialogClickListener with code 1.
 */
package app.groups.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.listeners.SettingsDialogClickListener;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

public final class HashTagEditClickListener implements View.OnClickListener {
    public final Group_HashTags_List_Activity.HashTagViewHolder holder;
    public final Group_HashTags_List_Activity.HashTagItem item;

    public HashTagEditClickListener(Group_HashTags_List_Activity.HashTagViewHolder hashTagViewHolder, Group_HashTags_List_Activity.HashTagItem hashTagItem) {
        this.holder = hashTagViewHolder;
        this.item = hashTagItem;
    }

    @Override
    public final void onClick(View v) {
        Group_HashTags_List_Activity group_HashTags_List_Activity = this.holder.outer;
        group_HashTags_List_Activity.onUserAction();
        Group_HashTags_List_Activity.HashTagItem hashTagItem = this.item;
        String hashTag = hashTagItem.text;
        // Set before the dialog opens, so the selected id matches the text being edited.
        group_HashTags_List_Activity.selectedHashTagId = hashTagItem.id;
        AlertDialog.Builder builder = new AlertDialog.Builder(group_HashTags_List_Activity);
        View inflate = View.inflate(group_HashTags_List_Activity, R.layout.hashtag_edit_layout, null);
        // Replaced on every click, so nameInput always points at the field of the dialog opened
        // last.
        group_HashTags_List_Activity.nameInput = (EditText) inflate.findViewById(R.id.et_hashtag);
        group_HashTags_List_Activity.nameInput.setText(hashTag);
        builder.setView(inflate);
        AlertDialog.Builder title = builder.setTitle(group_HashTags_List_Activity.getResources().getString(R.string.action_edit));
        String string = group_HashTags_List_Activity.getResources().getString(R.string.ok);
        title.setMessage(string);
        title.setPositiveButton(R.string.save, new HashTagChangeNameDialogListener(group_HashTags_List_Activity)).setNegativeButton(R.string.cancel, new SettingsDialogClickListener(group_HashTags_List_Activity, 1));
        // Built with the default settings, so this dialog can be dismissed with back.
        builder.create().show();
    }
}
