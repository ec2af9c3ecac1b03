package tat.example.ildar.seer.groups;

import app.ui.handlers.ActivityDispatchRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Reply to the delete request of the selected hashtag: a non-empty array means it is gone from
 * the group, so it leaves the list. Anything else says the hashtag could not be changed
 * (ActivityDispatchRunnable's default kind).
 */
public final class TagsUpdateTask implements y6.f_2 {

    public final Group_HashTags_List_Activity.TagsUpdateCallback callback;

    public TagsUpdateTask(Group_HashTags_List_Activity.TagsUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
        callback.outer.runOnUiThread(new ActivityDispatchRunnable(2, this));
    }

    @Override
    public final void f(y6.A_2 response) {
        Group_HashTags_List_Activity activity = callback.outer;
        try {
            if (!response.d()) {
                throw new IOException("Unexpected code " + response);
            }
            y6.C_2 body = response.i;
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.f() : ""));
            if (rows.length() == 0) {
                activity.runOnUiThread(new ActivityDispatchRunnable(2, this));
                return;
            }
            activity.removeHashTag(activity.selectedHashTagId);
            activity.hideLoading();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ActivityDispatchRunnable(2, this));
        }
    }
}
