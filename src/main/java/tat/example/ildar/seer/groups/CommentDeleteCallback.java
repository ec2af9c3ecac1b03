package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Same flow as CommentPostCallback, including the same string resource and the commentInput reset.
 */
public final class CommentDeleteCallback implements y6.f_2 {

    public final Group_Comments_List_Activity.CommentDeleteTask host;

    public CommentDeleteCallback(Group_Comments_List_Activity.CommentDeleteTask commentDeleteTask) {
        this.host = commentDeleteTask;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void f(y6.A_2 response) {
        try {
            try {
                if (!response.d()) {
                    throw new IOException("Unexpected code " + response);
                }
                y6.C_2 responseBody = response.i;
                String t = "";
                if (responseBody != null) {
                    t = responseBody.f();
                }
                JSONArray r = new JSONArray(new JSONTokener(t));
                // An empty array or a failed parse leaves commentInput untouched. The array's
                // contents are never read.
                if (r.length() == 0) {
                    return;
                }
                host.activity.showMessage(host.activity.getResources().getString(2131886767));
                host.activity.commentInput = "";


            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
