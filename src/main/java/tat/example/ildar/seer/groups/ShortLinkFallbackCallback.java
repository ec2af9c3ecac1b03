/*
 * Applies the same short-link handling to a fallback request and passes the outcome to
 * MessageTaskRunnable(activity, 0, value) on the UI thread. Each of the five outcomes posts one
 * runnable: network failure, non-success status, unparsable body, {} and a usable reply. Only the
 * last can carry a value other than the empty string, and it takes that value from "shortLink".
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.MessageTaskRunnable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ShortLinkFallbackCallback implements okhttp3.Callback {
    public final Group_Messages_List_Activity.ShortLinkFallbackHolder activityHolder;

    public ShortLinkFallbackCallback(Group_Messages_List_Activity.ShortLinkFallbackHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // For the receiver, the empty string marks that no link is available, the same as on the
        // response-side error paths.
        activityHolder.activity.runOnUiThread(new MessageTaskRunnable(activityHolder.activity, 0, ""));
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity.ShortLinkFallbackHolder holder = activityHolder;
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                // Parsed as an object, not an array: {"shortLink":"abc"} has length 1 and posts
                // "abc", while {} posts "".
                final JSONObject jsonObj = new JSONObject(jsonTokener);
                if (jsonObj.length() != 0) {
                    String shortLinkString = jsonObj.getString("shortLink");
                    holder.activity.runOnUiThread(new MessageTaskRunnable(holder.activity, 0, shortLinkString));
                } else {
                    holder.activity.runOnUiThread(new MessageTaskRunnable(holder.activity, 0, ""));
                }
            } catch (IOException e) {
                e.printStackTrace();
                holder.activity.runOnUiThread(new MessageTaskRunnable(holder.activity, 0, ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.activity.runOnUiThread(new MessageTaskRunnable(holder.activity, 0, ""));
        }
    }
}
