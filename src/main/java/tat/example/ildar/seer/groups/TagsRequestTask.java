package tat.example.ildar.seer.groups;

import app.groups.listeners.HashTagAddRunnable;
import app.ui.handlers.ChangeRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reply to the hashtag list request: one row per hashtag, its id "hi", name "hn" and place "lat",
 * "lon" ("0" when it has none), as the group's other hashtag replies name them. No reply, or one
 * that cannot be read, says the list could not be loaded (ChangeRunnable's default kind).
 */
public final class TagsRequestTask implements okhttp3.Callback {

    public final Group_HashTags_List_Activity.TagsRequestCallback callback;

    public TagsRequestTask(Group_HashTags_List_Activity.TagsRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        callback.outer.runOnUiThread(new ChangeRunnable(2, this));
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
                activity.clearHashTags();
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                activity.runOnUiThread(new HashTagAddRunnable(activity, row.getString("hi"), row.getString("hn"), row.getString("lat"), row.getString("lon")));
            }
            activity.hideLoading();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ChangeRunnable(2, this));
        }
    }
}
