/*
 * Turns the reply to a group change request into the next UI step. A non-empty array means the
 * change went through, and the activity's confirmed flag then decides whether a new
 * GroupChangeTask starts or ActivityDispatchRunnable(1) is posted. Network failure, a bad status
 * and an empty array all post the same ChangeErrorRunnable(this, 0). Malformed JSON posts
 * ActionRunnable(1, this) instead.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.ActivityDispatchRunnable;
import app.ui.handlers.ActionRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import listeners.ChangeErrorRunnable;

/**
 * Handles the group change reply. No reply, an empty array (a refused change) and each error
 * type post their own runnable.
 */
public final class GroupChangeCallback implements okhttp3.Callback {
    public final Group_Change_Activity.GroupChangeHolder holder;

    public GroupChangeCallback(Group_Change_Activity.GroupChangeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        holder.activity.runOnUiThread(new ChangeErrorRunnable(this, 0));
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Change_Activity.GroupChangeHolder newHolder = holder;
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {
                    // The returned object is discarded. The call only checks that element 0 is a
                    // JSON object; otherwise JSONException sends control to the ActionRunnable
                    // branch.
                    jsonArray.getJSONObject(0);
                    // confirmed is read on the callback thread, and when it is true the task is
                    // started directly here rather than through runOnUiThread.
                    if (newHolder.activity.confirmed) {
                         Group_Change_Activity.GroupChangeTask.start(newHolder.activity.new GroupChangeTask());
                    } else {
                        newHolder.activity.runOnUiThread(new ActivityDispatchRunnable(1, newHolder.activity));
                    }
                } else {
                    newHolder.activity.runOnUiThread(new ChangeErrorRunnable(this, 0));
                }
            } catch (IOException e) {
                e.printStackTrace();
                newHolder.activity.runOnUiThread(new ChangeErrorRunnable(this, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            newHolder.activity.runOnUiThread(new ActionRunnable(1, this));
        }
    }
}
