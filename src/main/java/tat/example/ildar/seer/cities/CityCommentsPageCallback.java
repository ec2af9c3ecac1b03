/*
 * Loads the details of a single comment page. Each entry of the JSON array reply is copied into
 * public fields of host.owner on the OkHttp thread, and once the loop ends a ClearListTask is
 * posted so the UI thread rebuilds from those fields. An empty array shows the error_data_load
 * toast and posts UiUpdateTask(1). Both the failure callback and the end of onResponse post
 * MessageStatusTask(2), so the waiting state ends whether or not data arrived. I/O and JSON errors
 * are only printed, with no toast.
 */
package tat.example.ildar.seer.cities;

import messaging.MessageStatusTask;

import handlers.UiUpdateTask;

import app.listeners.ClearListTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;

public final class CityCommentsPageCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.PageListener host;

    public CityCommentsPageCallback(City_Comments_List_Activity.PageListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A failed request ends the wait as a handled reply does.
        host.owner.runOnUiThread(new MessageStatusTask(2, CityCommentsPageCallback.this));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Comments_List_Activity.PageListener listener = host;
        try {
            // A failed status is handled like a read error: it is printed, no toast is shown, and
            // only the final MessageStatusTask runs.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            String jsonData = "";
            jsonData = response.body() != null ? response.body().string() : "";
            JSONArray commentsJSONArray = new JSONArray(new JSONTokener(jsonData));
            if (commentsJSONArray.length()==0) {
                listener.owner.showToast(listener.owner.getResources().getString(R.string.error_data_load));
                listener.owner.runOnUiThread(new UiUpdateTask(1, listener.owner));
            } else {
                // Every entry writes to the same owner fields, so with several entries the last
                // one wins. A JSONException partway through leaves a mix of values from earlier
                // entries and skips the ClearListTask.
                for (int i = 0; i < commentsJSONArray.length(); i++) {
                    JSONObject jo = commentsJSONArray.getJSONObject(i);
                    listener.owner.messageText = jo.getString("ms");
                    listener.owner.messageNs = jo.getLong("ns");
                    listener.owner.messageDate = jo.getLong("dt");
                    listener.owner.authorId = jo.getString("uid");
                    listener.owner.authorName = jo.getString("nm");
                    listener.owner.likeCount = jo.getInt("lc");
                    listener.owner.repliesCount = jo.getInt("rc");
                    jo.getString("mynm");
                    listener.owner.isFlagged = jo.getInt("is");
                    listener.owner.server = jo.getString("srv");
                    listener.owner.ownerFlag = jo.getString("uo");
                }
                // Posted once after all the fields are written, rather than once per entry, so the
                // UI reads a complete set.
                listener.owner.runOnUiThread(new ClearListTask(listener.owner, 0));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch(JSONException exep) {
            exep.printStackTrace();
        }
        // Runs after the catches, so success, empty and error replies all end the wait with the
        // same task.
        listener.owner.runOnUiThread(new MessageStatusTask(2, CityCommentsPageCallback.this));
    }
}
