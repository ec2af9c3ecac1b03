/*
 * Reloads the rows of the groups list from a reply array. Each element posts a GroupRowRunnable
 * with its "uc" unread count, a member count of 0, its "gi" id, its "gn" title, its index and the
 * array length. Elements whose "as" is "0" set hasMore, and a set flag posts InitTask(3) after the
 * loop, while [] posts the no-groups toast. loading is cleared only after a parse without
 * exceptions.
 */
package tat.example.ildar.seer.groups;

import app.messaging.InitTask;
import listeners.GroupRowRunnable;

import notices.ToastRunnable;

import app.groups.listeners.GroupsHideRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

/**
 * Refreshes the group list. A GroupsHideRunnable is posted on every path, including failures.
 */
public final class GroupsRefreshCallback implements okhttp3.Callback {
    public final Groups_List_Activity.GroupsRefreshHolder holder;

    public GroupsRefreshCallback(Groups_List_Activity.GroupsRefreshHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // Uses mode 3, matching the end of onResponse, whereas GroupsListCallback uses 4 for the
        // same runnable type.
        holder.activity.runOnUiThread(new GroupsHideRunnable(3, holder.activity));
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Groups_List_Activity.GroupsRefreshHolder newHolder = holder;
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {
                    // Every element is posted, with no check for a "null" id. A missing key aborts
                    // the rest of the loop, and the rows before it stay posted.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        String id = jsonObj.getString("gi");
                        String title = jsonObj.getString("gn");
                        int unread_count = jsonObj.getInt("uc");
                        newHolder.activity.runOnUiThread(new GroupRowRunnable(newHolder.activity, unread_count, 0, id, title, j, jsonArray.length()));
                        String as = jsonObj.getString("as");
                        if (as.equals("0")) {
                            newHolder.activity.hasMore = true;
                        }
                    }
                    // hasMore is never cleared here, so a true value left by an earlier reply also
                    // posts InitTask(3).
                    if (newHolder.activity.hasMore) {
                        newHolder.activity.runOnUiThread(new InitTask(3, newHolder.activity));
                    }
                }else{
                    newHolder.activity.runOnUiThread(new ToastRunnable(newHolder.activity, 1, newHolder.activity.getResources().getString(R.string.toast_no_groups_joined)));
                }
                newHolder.activity.loading = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newHolder.activity.runOnUiThread(new GroupsHideRunnable(3, newHolder.activity));
    }
}
