/*
 * Handles the reply to naming a new hashtag and reaches the list screen through the host task's
 * activity. Only the first row is read. When its "result" is "1", a HashTagAddRunnable is built
 * from the returned id "hi" and the activity's hashTagName and queued on the UI thread. A failed
 * call, a non-success status, an unreadable body, an empty array or any other result shows the
 * update-error message.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.HashTagAddRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

/**
 * Reply to set_hashtag_name.php: a first row with "result" "1" carries the new hashtag's id "hi",
 * and the hashtag joins the list without a place (lat and lon "0"). Anything else says the
 * hashtag could not be saved.
 */
public final class SetHashTagNameCallback implements okhttp3.Callback {

    public final Group_HashTags_List_Activity.SetHashTagNameTask host;

    public SetHashTagNameCallback(Group_HashTags_List_Activity.SetHashTagNameTask setHashTagNameTask) {
        this.host = setHashTagNameTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        host.activity.showMessage(host.activity.getResources().getString(R.string.hashtags_update_error));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Group_HashTags_List_Activity activity = host.activity;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
            // Checked before getJSONObject(0), which would otherwise throw on an empty array and
            // reach the same message through the catch.
            if (rows.length() == 0) {
                activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
                return;
            }
            JSONObject row = rows.getJSONObject(0);
            if (row.getString("result").equals("1")) {
                // The name comes from the activity's hashTagName field, not the reply, so that
                // field must still hold the submitted name when the reply arrives.
                activity.runOnUiThread(new HashTagAddRunnable(activity, row.getString("hi"), activity.hashTagName, "0", "0"));
            } else {
                activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
        }
    }
}
