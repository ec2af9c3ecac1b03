/*
 * Reacts to any HTTP reply, successful or not, without reading its body. It shows message_created,
 * sets loadFailed and posts ClearListTask to the UI thread. A failed call is only logged.
 */
package tat.example.ildar.seer.groups;

import app.listeners.ClearListTask;

import java.io.IOException;
import tat.example.ildar.seer.R;

public final class CommentsErrorCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentsErrorTask host;

    public CommentsErrorCallback(Group_Comments_List_Activity.CommentsErrorTask commentsErrorTask) {
        this.host = commentsErrorTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        host.activity.showMessage(host.activity.getResources().getString(R.string.message_created));
        // Set on this thread before the clear task is queued.
        host.activity.loadFailed=true;
        host.activity.runOnUiThread(new ClearListTask(host.activity, 1));
    }
}
