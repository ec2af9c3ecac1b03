/*
 * Runnable whose type picks one of three small jobs on a target object. It can play the main
 * screen's click sound, reveal the group change screen's loading view, or report that hashtags
 * failed to load and hide the loading indicator.
 */
package app.ui.handlers;

import android.view.View;
import app.groups.listeners.ToastOrAdRunnable;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.TagsRequestTask;
import tat.example.ildar.seer.R;

public final class ChangeRunnable
    implements Runnable
{

    public final int	type;
    public final Object target;

    public ChangeRunnable(int type, Object targetObject)
    {
		this.type = type;
        target = targetObject;
    }

    @Override
    public final void run()
    {
		// type picks the target's class: 0 Main_Activity, 1 Group_Change_Activity.GroupChangeHolder,
		// otherwise TagsRequestTask; a mismatch throws ClassCastException.
		switch (type) {
		case 0:
		    Main_Activity mainActivity = (Main_Activity)target;
		    // Plays clickSoundId once at volume 0.12 on both channels, with priority 1, loop 0 (no
		    // repeat) and rate 1.0.
		    mainActivity.soundPool.play(mainActivity.clickSoundId, 0.12f, 0.12f, 1, 0, 1.0F);
			break;
		case 1:
		    Group_Change_Activity.GroupChangeHolder changeCallback = (Group_Change_Activity.GroupChangeHolder)target;
		    // The activity is reached through the holder, which is why the holder is the target.
		    changeCallback.activity.loadingView.setVisibility(View.VISIBLE);
			break;
		default:
			// The load error text is posted to the UI thread in a ToastOrAdRunnable, and then the
			// loading indicator is hidden.
			TagsRequestTask task = (TagsRequestTask)target;
		    Group_HashTags_List_Activity.TagsRequestCallback tagsCallback = task.callback;
		    Group_HashTags_List_Activity hashTagsActivity = tagsCallback.outer;
		    String message = hashTagsActivity.getResources().getString(R.string.hashtags_load_error);
		    hashTagsActivity.runOnUiThread(new ToastOrAdRunnable(hashTagsActivity, 0, message));
		    tagsCallback.outer.hideLoading();
		    break;
		}
    }
}
