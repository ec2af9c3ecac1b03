/*
 * Handles a reply by parsing its body as a JSON array and, when the array holds at least one
 * element, showing the comment_sent string and clearing the activity's commentInput. A failed
 * call, a non-2xx reply and a body that cannot be parsed are only logged, so the input and the
 * screen stay as they were.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

public final class CommentDeleteCallback implements okhttp3.Callback {

    /**
     * Task whose activity receives the message and the cleared input. It is read only inside
     * onResponse.
     */
    public final Group_Comments_List_Activity.CommentDeleteTask host;

    public CommentDeleteCallback(Group_Comments_List_Activity.CommentDeleteTask commentDeleteTask) {
        this.host = commentDeleteTask;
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
                    // Throwing here sends a bad status into the inner IOException catch, so it is
                    // logged like a read failure.
                    throw new IOException("Unexpected code " + response);
                }
                okhttp3.ResponseBody responseBody = response.body();
                String t = "";
                if (responseBody != null) {
                    t = responseBody.string();
                }
                JSONArray r = new JSONArray(new JSONTokener(t));
                // An empty array counts as no result: there is no message, and commentInput keeps
                // its text.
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
