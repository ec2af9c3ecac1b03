/*
 * Handles the reply to creating a comment. The success path matches the reload callback, except
 * that it refreshes the screen with UiUpdateTask(1) rather than clearing the list. A non-empty
 * JSON array shows the bs_toast_create_comment toast, posts that task and empties draftText.
 * Failures, bad status, bad JSON and an empty array are at most printed and change nothing.
 */
package tat.example.ildar.seer.cities;

import handlers.UiUpdateTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;

public final class CityCommentsRetryCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.RetryListener host;

    public CityCommentsRetryCallback(City_Comments_List_Activity.RetryListener host) {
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
        City_Comments_List_Activity.RetryListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray commentsJSONArray = new JSONArray(new JSONTokener(jsonData));
            if (commentsJSONArray.length()!=0) {
                listener.owner.showToast(listener.owner.getResources().getString(R.string.bs_toast_create_comment));
                // The same UiUpdateTask mode 1 is posted by the page callback when its reply is
                // empty.
                listener.owner.runOnUiThread(new UiUpdateTask(1, listener.owner));
                listener.owner.draftText = "";
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
