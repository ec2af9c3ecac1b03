/*
 * Parses the reply as a JSON array and, when it is not empty, shows comment_sent and clears the
 * activity's commentInput. A failed call, a non-2xx status and a parse error are only logged, with
 * no message to the user.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

public final class CommentPostCallback implements okhttp3.Callback {

    /**
     * Task that supplies the activity, used only once the reply arrives.
     */
    public final Group_Comments_List_Activity.CommentPostTask host;

    public CommentPostCallback(Group_Comments_List_Activity.CommentPostTask commentPostTask) {
        this.host = commentPostTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    // A bad status is raised here so that the inner catch logs it together with
                    // body read errors.
                    throw new IOException("Unexpected code " + response);
                }
                okhttp3.ResponseBody responseBody = response.body();
                String t = "";
                if (responseBody != null) {
                    t = responseBody.string();
                }
                JSONArray r = new JSONArray(new JSONTokener(t));
                // An empty array returns silently: no confirmation is shown and the typed comment
                // is kept.
                if (r.length() == 0) {
                    return;
                }
                host.activity.showMessage(host.activity.getResources().getString(R.string.comment_sent));
                host.activity.commentInput = "";


            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
