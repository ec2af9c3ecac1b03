/*
 * Runnable whose type picks both the class target is cast to and the work done. Type 0 posts a
 * DeferredActionRunnable of type 0 to the main activity's UI thread. Type 1 finishes a group
 * change screen. Any other type reports that a hashtag update failed. A target of the wrong class
 * throws ClassCastException.
 */
package app.ui.handlers;

import app.groups.listeners.ToastOrAdRunnable;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.TagsUpdateTask;
import tat.example.ildar.seer.R;

public final class ActivityDispatchRunnable
    implements Runnable
{

    public final int type;
    public final Object target;

    public ActivityDispatchRunnable(int type, Object targetObject)
    {
		this.type = type;
        target = targetObject;
    }

    @Override
    public final void run()
    {
		switch (type) {
		case 0:
		    Main_Activity mainActivity = (Main_Activity)target;
		    mainActivity.runOnUiThread(new DeferredActionRunnable(0, mainActivity));
			break;
		case 1:
		    Group_Change_Activity changeActivity = (Group_Change_Activity)target;
		    changeActivity.finish();
			break;
		default:
			// The hashtags activity is reached through the task's callback. The error text is
			// posted to its UI thread in a ToastOrAdRunnable, and then hideLoading is called.
			TagsUpdateTask task = (TagsUpdateTask)target;
		    Group_HashTags_List_Activity.TagsUpdateCallback tagsCallback = task.callback;
		    Group_HashTags_List_Activity hashTagsActivity = tagsCallback.outer;
		    String message = hashTagsActivity.getResources().getString(R.string.hashtags_update_error);
		    hashTagsActivity.runOnUiThread(new ToastOrAdRunnable(hashTagsActivity, 0, message));
		    tagsCallback.outer.hideLoading();
		    break;
		}
    }
}
