/*
 * Handles a reply by parsing it as a JSON array. When the array is not empty, it shows
 * comment_saved, posts ClearListTask to the UI thread and clears commentInput. A non-2xx status, a
 * read error or a parse error is logged and reported with error_general, while a failed call is
 * only logged.
 */
package tat.example.ildar.seer.groups;

import app.listeners.ClearListTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

public final class CommentsLoadCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentsLoadTask host;

    public CommentsLoadCallback(Group_Comments_List_Activity.CommentsLoadTask commentsLoadTask) {
        this.host = commentsLoadTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // One try handles both exceptions. Both are logged and shown as a message, with no UI task.
        try {
            if (!response.isSuccessful()) {
                // Raised so that a bad status reaches the user as the same error_general message
                // as a read failure.
                throw new IOException("Unexpected code "+response);
            }
            okhttp3.ResponseBody responseBody=response.body();
            String t= "";
            if (responseBody!=null) {
                t=responseBody.string();
            }
            JSONArray r = new JSONArray(new JSONTokener(t));
            if (r.length()==0) {
                // An empty array is treated as neither success nor error. No message is shown and
                // the input is kept.
                return;
            }
            host.activity.showMessage(host.activity.getResources().getString(R.string.comment_saved));
            host.activity.runOnUiThread(new ClearListTask(host.activity, 1));
            // Cleared on this callback's thread after the clear task has been posted, not inside
            // the task.
            host.activity.commentInput="";


        } catch (IOException e) {
            e.printStackTrace();
            host.activity.showMessage(host.activity.getResources().getString(R.string.error_general));
        } catch (JSONException e) {
            e.printStackTrace();
            host.activity.showMessage(host.activity.getResources().getString(R.string.error_general));
        }
    }
}
