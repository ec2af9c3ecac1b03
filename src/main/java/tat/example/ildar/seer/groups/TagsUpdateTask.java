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
public final class TagsUpdateTask implements okhttp3.Callback {

    public final Group_HashTags_List_Activity.TagsUpdateCallback callback;

    public TagsUpdateTask(Group_HashTags_List_Activity.TagsUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        callback.outer.runOnUiThread(new ActivityDispatchRunnable(2, this));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Group_HashTags_List_Activity activity = callback.outer;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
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
