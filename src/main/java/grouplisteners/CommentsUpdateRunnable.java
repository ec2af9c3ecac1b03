package grouplisteners;

import app.listeners.ClearListTask;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/** After a change to the comments, loads the list again from its start when reload is true. */
public final class CommentsUpdateRunnable implements Runnable {

    public final Group_Comments_List_Activity activity;
    public final boolean reload;

    public CommentsUpdateRunnable(Group_Comments_List_Activity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void run() {
        if (reload) {
            activity.loadMode = 0;
            new ClearListTask(activity, 1).run();
        }
    }
}
