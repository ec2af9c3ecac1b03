/*
 * Handles the reply to creating a comment. A non-empty JSON array shows the
 * bs_toast_create_comment toast, posts a ClearListTask so the comment list is rebuilt on the UI
 * thread, and clears draftText. A failed request, a bad status, unreadable JSON or an empty array
 * is at most printed, leaving the list and the draft unchanged.
 */
package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import app.listeners.ClearListTask;
import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;

public final class CityCommentsReloadCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.ReloadListener host;

    public CityCommentsReloadCallback(City_Comments_List_Activity.ReloadListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Comments_List_Activity.ReloadListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray commentsJSONArray = new JSONArray(new JSONTokener(jsonData));
            if (commentsJSONArray.length()!=0) {
                listener.owner.showToast(listener.owner.getResources().getString(R.string.bs_toast_create_comment));
                // The task is queued to the UI thread, while draftText is cleared below on this
                // worker thread.
                listener.owner.runOnUiThread(new ClearListTask(listener.owner, 0));
                listener.owner.draftText = "";
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
