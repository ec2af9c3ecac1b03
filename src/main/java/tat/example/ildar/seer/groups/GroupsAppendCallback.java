/*
 * Adds more group rows to the groups list from a server reply. Each row with a real id is posted
 * as a GroupRowRunnable carrying its position and the total count. Any row whose "as" is "0" sets
 * the activity's hasMore flag, which then posts InitTask(3). An empty array posts the no-groups
 * toast instead. The activity's loading flag is cleared only when parsing completes without an
 * exception.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.HideViewRunnable;
import listeners.GroupRowRunnable;

import notices.ToastRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.messaging.InitTask;

import tat.example.ildar.seer.R;

/**
 * Appends groups to the list. A HideViewRunnable is posted on every path, including failures.
 */
public final class GroupsAppendCallback implements okhttp3.Callback {
    public final Groups_List_Activity.GroupsAppendHolder holder;

    public GroupsAppendCallback(Groups_List_Activity.GroupsAppendHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        holder.activity.runOnUiThread(new HideViewRunnable(this, 1));
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Groups_List_Activity.GroupsAppendHolder newHolder = holder;
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        // An id equal to the four-character text "null" skips the row, but its
                        // "as" value is still read, so such a row can still set hasMore.
                        String id = jsonObj.getString("gi");
                        if (!id.equals("null")) {
                            String title = jsonObj.getString("gn");
                            int unread_count = jsonObj.getInt("uc");
                            // The unread count comes from "uc", and the second count argument is
                            // fixed at 0 for appended rows.
                            newHolder.activity.runOnUiThread(new GroupRowRunnable(newHolder.activity, unread_count, 0, id, title, j, jsonArray.length()));
                        }
                        String as = jsonObj.getString("as");
                        if (as.equals("0")) {
                            // hasMore is only ever set to true in this class, so a value left true
                            // by an earlier load still triggers InitTask below.
                            newHolder.activity.hasMore = true;
                        }
                    }
                    if (newHolder.activity.hasMore) {
                        newHolder.activity.runOnUiThread(new InitTask(3, newHolder.activity));
                    }
                } else {
                    newHolder.activity.runOnUiThread(new ToastRunnable(newHolder.activity, 1, newHolder.activity.getResources().getString(R.string.toast_no_groups_joined)));
                }
                // Skipped when an IOException or JSONException is thrown, so loading keeps its
                // earlier value on those paths.
                newHolder.activity.loading = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newHolder.activity.runOnUiThread(new HideViewRunnable(this, 1));
    }
}
