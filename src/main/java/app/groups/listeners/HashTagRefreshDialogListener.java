package app.groups.listeners;

import android.content.DialogInterface;


import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/**
 * Hides the keyboard and has the group's hashtags gathered afresh. Unlike the dismiss listener, it
 * does not cancel the dialog.
 */
public final class HashTagRefreshDialogListener implements DialogInterface.OnClickListener {
    public final Group_HashTags_List_Activity activity;

    public HashTagRefreshDialogListener(Group_HashTags_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard();
        Group_HashTags_List_Activity.HashTagsRefreshTask.execute(activity.new HashTagsRefreshTask());
    }
}
