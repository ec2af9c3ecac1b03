/*
 * Receives the reply to a comments-list request on an OkHttp worker thread and turns each entry of
 * the JSON array into a CommentItemTask posted to the owning activity's UI thread. An empty array,
 * a failed request, a non-success status or unreadable JSON each post an EmptyStateTask instead.
 * The failure callback and the end of onResponse both post a ReleaseTask built from this callback,
 * so it queues behind the item or empty-state tasks posted before it. The fields replyMode and
 * userName on host.owner are written from this worker thread.
 */
package tat.example.ildar.seer.cities;

import listeners.EmptyStateTask;
import listeners.CommentItemTask;
import app.listeners.ReleaseTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;

public final class CityCommentsListCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.MessagesListener host;

    public CityCommentsListCallback(City_Comments_List_Activity.MessagesListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        // Nothing was read here, so there is no partial list to keep: the empty state is queued
        // first and the release after it, in the same order as the success path.
        e.printStackTrace();
        // A failed request ends the load as a failed reply does.
        host.owner.runOnUiThread(new EmptyStateTask(0, host.owner));
        host.owner.runOnUiThread(new ReleaseTask(0, CityCommentsListCallback.this));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Comments_List_Activity.MessagesListener listener = host;
        try {
            // A non-2xx status becomes an IOException so that it takes the same empty-state path
            // as a read failure.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            // A missing body reads as an empty string, which JSONTokener rejects with a
            // JSONException, so it also ends in the empty state.
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray commentsJSONArray = new JSONArray(new JSONTokener(jsonData));
            if (commentsJSONArray.length() == 0) {
                listener.owner.runOnUiThread(new EmptyStateTask(0, listener.owner));
            } else {
                for (int i = 0; i < commentsJSONArray.length(); i++) {
                    JSONObject jo = commentsJSONArray.getJSONObject(i);
                    // replyMode is overwritten for each entry, so after the loop it holds the
                    // value of the last entry.
                    listener.owner.replyMode = jo.getInt("rm");
                    jo.getString("mynm");
                    // Each task gets its index and the total, so for three entries the tasks carry
                    // 0, 1 and 2, each with a total of 3.
                    int messagesTotalCount = commentsJSONArray.length();
                    String messageId = jo.getString("ct");
                    // "uid" arrives as a string and is parsed to a long; a non-numeric value
                    // throws NumberFormatException, which neither catch below handles.
                    long authorId = Long.parseLong(jo.getString("uid"));
                    String authorName = jo.getString("nm");
                    long messageNS = jo.getLong("ns");
                    long messageDate = jo.getLong("dt");
                    String messageText = jo.getString("mid");
                    int likeCount = jo.getInt("lc");
                    String ownerFlag = jo.getString("uo");
                    // Tasks are queued inside the loop, so entries before a malformed one are
                    // already posted when the JSONException ends the loop.
                    CommentItemTask item = new CommentItemTask(listener.owner, messageNS, messageDate,
                            authorName, messageId, messageText, authorId, likeCount, ownerFlag,
                            i, messagesTotalCount);
                    listener.owner.runOnUiThread(item);
                }
            }
            // Reached only when no exception was thrown above, so a failed load leaves userName as
            // it was.
            listener.owner.userName = "";
        } catch(IOException e) {
            e.printStackTrace();
            listener.owner.runOnUiThread(new EmptyStateTask(0, listener.owner));
        } catch(JSONException ex) {
            ex.printStackTrace();
            listener.owner.runOnUiThread(new EmptyStateTask(0, listener.owner));
        }
        // Posted after both catches, so it follows whichever item or empty-state tasks this reply
        // queued.
        listener.owner.runOnUiThread(new ReleaseTask(0, CityCommentsListCallback.this));
    }
}
