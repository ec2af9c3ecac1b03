/*
 * Handles the reply to a hashtag rename on OkHttp's callback thread and reports through the
 * hashtag list activity held by the task. On success it renames using the activity's
 * selectedHashTagId and hashTagName as they stand when the reply arrives, not values carried with
 * the request. Transport failure, a non-2xx status, unparsable JSON, an empty array or any other
 * result all end in the same error message.
 */
package tat.example.ildar.seer.groups;


import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

/**
 * Reply to change_hashtag_name.php: a first row with "result" "1" shows the selected hashtag under
 * its new name. Anything else says the hashtag could not be saved.
 */
public final class ChangeHashTagNameCallback implements okhttp3.Callback {

    public final Group_HashTags_List_Activity.ChangeHashTagNameTask host;

    public ChangeHashTagNameCallback(Group_HashTags_List_Activity.ChangeHashTagNameTask changeHashTagNameTask) {
        this.host = changeHashTagNameTask;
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
            // A null body becomes "", which the parser rejects, so it lands in the JSONException
            // branch, as does a body that is an object rather than an array.
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
            if (rows.length() != 0 && rows.getJSONObject(0).getString("result").equals("1")) {
                activity.renameHashTag(activity.selectedHashTagId, activity.hashTagName);
            } else {
                activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
        }
    }
}
