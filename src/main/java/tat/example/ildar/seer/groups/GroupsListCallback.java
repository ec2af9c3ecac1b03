/*
 * Builds the whole group list from the server reply. Every row posts a GroupRowRunnable with
 * unread count "uc", member count "mc", id, title, index and total, and writes its "rm" value into
 * the activity's roleMode. A row with "as" equal to "0" marks hasMore, which posts DispatchTask(4)
 * after the loop. An empty array posts the no-groups toast, and loading is reset only after a
 * clean parse.
 */
package tat.example.ildar.seer.groups;

import listeners.GroupRowRunnable;

import notices.ToastRunnable;
import app.groups.listeners.GroupsHideRunnable;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.messaging.DispatchTask;

import tat.example.ildar.seer.R;

/**
 * Loads the full group list. A GroupsHideRunnable is posted on every path, whether the load
 * succeeded or failed.
 */
public final class GroupsListCallback implements okhttp3.Callback {
    public final Groups_List_Activity.GroupsListHolder holder;

    public GroupsListCallback(Groups_List_Activity.GroupsListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e1) {
        e1.printStackTrace();
        holder.activity.runOnUiThread(new GroupsHideRunnable(4, holder.activity));
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Groups_List_Activity.GroupsListHolder newHolder = holder;
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                // Logs the parsed array under a debug tag before any branching; the second log
                // repeats it only for non-empty replies.
                Log.d("llll", String.valueOf(jsonArray));
                if (jsonArray.length() == 0) {
                    newHolder.activity.runOnUiThread(new ToastRunnable(newHolder.activity, 1, newHolder.activity.getResources().getString(R.string.toast_no_groups_joined)));
                } else {
                    Log.d("kkkk1", String.valueOf(jsonArray));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        // Overwritten on each row, so the last row wins: rows with rm 1 then 2
                        // leave roleMode at 2. A row missing any of rm, gi, gn, uc, mc or as
                        // throws and stops the loop there.
                        newHolder.activity.roleMode = jsonObj.getInt("rm");
                        String id = jsonObj.getString("gi");
                        String title = jsonObj.getString("gn");
                        int unread_count = jsonObj.getInt("uc");
                        int group_count = jsonObj.getInt("mc");
                        // No id filtering happens here, so every parsed row is posted, and each
                        // posting carries the full array length as the total.
                        newHolder.activity.runOnUiThread(new GroupRowRunnable(newHolder.activity, unread_count, group_count, id, title, j, jsonArray.length()));
                        String as = jsonObj.getString("as");
                        if (as.equals("0")) {
                            newHolder.activity.hasMore = true;
                        }
                    }
                    if (newHolder.activity.hasMore) {
                        newHolder.activity.runOnUiThread(new DispatchTask(4, newHolder.activity));
                    }
                }
                // Not reached on IOException or JSONException, while GroupsHideRunnable(4) below
                // is posted either way.
                newHolder.activity.loading = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newHolder.activity.runOnUiThread(new GroupsHideRunnable(4, newHolder.activity));
    }
}
