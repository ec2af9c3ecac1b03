/*
 * Any button of the delete confirmation takes this path: after the click sound, a new
 * TagsUpdateCallback is handed to the static TagsUpdateCallback.execute.
 */
package app.groups.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/** Deletes the hashtag the delete confirmation was opened for (selectedHashTagId). */
public final class HashTagDeleteDialogListener implements DialogInterface.OnClickListener {
    public final Group_HashTags_List_Activity activity;

    public HashTagDeleteDialogListener(Group_HashTags_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playClickSound();
        // activity.new ties the callback to this screen instance, so it can reach that screen's
        // fields.
        Group_HashTags_List_Activity.TagsUpdateCallback.execute(activity.new TagsUpdateCallback());
    }
}
