package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class CommentPostCallback implements y6.f_2 {

    public final Group_Comments_List_Activity.CommentPostTask host;

    public CommentPostCallback(Group_Comments_List_Activity.CommentPostTask commentPostTask) {
        this.host = commentPostTask;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void f(y6.A_2 response) {
        // Errors of both kinds are only logged, and the user sees no message on failure.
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
                // An empty array returns silently. Any non-empty array counts as success and
                // clears commentInput without its contents being read.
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
