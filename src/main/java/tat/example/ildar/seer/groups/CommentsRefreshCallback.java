/*
 * Parses a reply as a JSON array. When the array is not empty, it shows comment_saved, posts
 * CommentsUpdateRunnable with true to the UI thread and clears commentInput. The update runnable
 * takes the place of the list clear done on the same success path elsewhere. A bad status, a read
 * error or a parse error is logged and shown as error_general, and a failed call is only logged.
 */
package tat.example.ildar.seer.groups;

import grouplisteners.CommentsUpdateRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

public final class CommentsRefreshCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentsRefreshTask host;

    public CommentsRefreshCallback(Group_Comments_List_Activity.CommentsRefreshTask commentsRefreshTask) {
        this.host = commentsRefreshTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            if (!response.isSuccessful()) {
                // Gives a bad status the same error_general message that read failures get.
                throw new IOException("Unexpected code "+response);
            }
            okhttp3.ResponseBody responseBody=response.body();
            String t= "";
            if (responseBody!=null) {
                t=responseBody.string();
            }
            // A null body parses as empty text and throws JSONException, which is logged and shown.
            JSONArray r = new JSONArray(new JSONTokener(t));
            if (r.length()==0) {
                // With an empty array nothing is shown, the list is not updated, and commentInput
                // keeps its text.
                return;
            }
            host.activity.showMessage(host.activity.getResources().getString(R.string.comment_saved));
            host.activity.runOnUiThread(new CommentsUpdateRunnable(host.activity, true));
            // Cleared from this callback's thread once the update runnable is queued.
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
