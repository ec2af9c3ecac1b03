package app.groups.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.groups.Group_Open_Content_Activity;

/**
 * The one-item options list of the group content screen: item 0 ("save image") saves what the
 * screen shows; a toast tells how it went.
 */
public final class ContentOptionsClickListener implements DialogInterface.OnClickListener {

    public final Group_Open_Content_Activity activity;

    public ContentOptionsClickListener(Group_Open_Content_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            return;
        }
        activity.playClickSound();
        activity.saveContent();
    }
}
