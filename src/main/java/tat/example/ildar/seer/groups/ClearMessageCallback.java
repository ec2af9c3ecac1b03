/*
 * Processes the reply to a message-clear request. Only a successful status whose body parses as a
 * non-empty JSON array shows the deleted message and empties the activity's pendingText. Failures,
 * bad JSON and [] are logged or ignored.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

public final class ClearMessageCallback implements okhttp3.Callback {
    /**
     * Holds the activity whose pendingText is emptied and on which the confirmation is shown.
     */
    public final Group_Messages_List_Activity.ClearMessageHolder activityHolder;

    public ClearMessageCallback(Group_Messages_List_Activity.ClearMessageHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity.ClearMessageHolder holder = activityHolder;
        try {
            try {
                // A non-2xx status is turned into an IOException, so it skips parsing and shares
                // the logging path of the inner catch.
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                // The array's contents are never read and only its length decides, so [{}] counts
                // as a deletion just like a full row.
                if (jsonArray.length() != 0) {
                    holder.activity.showMessage(holder.activity.getResources().getString(R.string.toast_message_deleted));
                    holder.activity.pendingText = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
