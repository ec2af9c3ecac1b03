/*
 * Reports the result of sending a comment. A non-empty JSON array reply shows the comment_sent
 * toast and empties draftText. An empty array, a failed status, unreadable JSON or a failed
 * request leaves the draft untouched and is at most printed.
 */
package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import tat.example.ildar.seer.R;

public final class CityCommentsSendCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.SendListener host;

    public CityCommentsSendCallback(City_Comments_List_Activity.SendListener host) {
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
        City_Comments_List_Activity.SendListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray commentsJSONArray = new JSONArray(new JSONTokener(jsonData));
            // Only the length decides success, and no entry is read, so [{}] is enough to clear
            // the draft.
            if (commentsJSONArray.length()!=0) {
                listener.owner.showToast(listener.owner.getResources().getString(R.string.comment_sent));
                listener.owner.draftText = "";
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
