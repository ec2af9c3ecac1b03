package app.groups.listeners;

import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Open_Content_Activity;

/**
 * The one-item options list of the group content screen: item 0 ("save image") answers with the
 * saved toast, as the image screen's list does.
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
        Group_Open_Content_Activity contentActivity = activity;
        contentActivity.playClickSound();
        try {
            if (!contentActivity.isFinishing()) {
                Toast toast = Toast.makeText(contentActivity.getApplicationContext(), contentActivity.getResources().getString(R.string.image_saved), Toast.LENGTH_LONG);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
