/*
 * Handles the server reply for a group's follower list. A successful reply is parsed as a JSON
 * array. Each element updates the owning activity's remaining count and is handed to the UI thread
 * as its own row task, while an empty array posts a no-followers message instead. okhttp calls
 * these methods off the main thread, so every view change goes through runOnUiThread, and a reset
 * task is posted last whatever the outcome.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.MessageRunnable;
import app.groups.listeners.FollowerItemRunnable;

import app.groups.listeners.CommentListResetRunnable;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

//Колбек загрузки списка подписчиков группы
public final class FollowersCallback implements
        okhttp3.Callback {
    public final Group_Followers_List_Activity.FollowersRequest activityHolder;

    public FollowersCallback(Group_Followers_List_Activity.FollowersRequest activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        // A failure ends the load as onResponse does: loading is over and the status view goes.
        exception.printStackTrace();
        activityHolder.owner.isLoading = false;
        activityHolder.owner.runOnUiThread(new CommentListResetRunnable(1, this));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Group_Followers_List_Activity.FollowersRequest holder = this.activityHolder;
        try {
            if (!response.isSuccessful()) {
                response.close();
                // The thrown exception lands in the IOException catch below, which only logs, so
                // the reset task still runs.
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            // A missing body becomes an empty string, which JSONArray rejects, so that case ends
            // in the JSONException catch.
            String responseString = body != null ? body.string() : "";
            JSONArray jsonArray = new JSONArray(new JSONTokener(responseString));
            Log.d("hhhh", String.valueOf(jsonArray));
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    // Written on every element, so after the loop it holds the last element's
                    // "rm".
                    holder.owner.remainingCount = json.getInt("rm");
                    Group_Followers_List_Activity group_followers_list_activity = holder.owner;
                    String userId = json.getString("id");
                    String userName = json.getString("name");
                    int count = json.getInt("number");
                    int length = jsonArray.length();
                    String type = json.getString("uo");
                    // Index and total are passed so the row task knows its position: with three
                    // followers it receives 0, 1 and 2, each with length 3.
                    group_followers_list_activity.runOnUiThread(new FollowerItemRunnable(group_followers_list_activity, userId, userName, type, i, length, count));
                }
            } else {
                Group_Followers_List_Activity group_followers_list_activity = holder.owner;
                String text = group_followers_list_activity.getResources().getString(R.string.no_followers);
                group_followers_list_activity.runOnUiThread(new MessageRunnable(group_followers_list_activity, 0, text));
            }
            Log.d("ttt", String.valueOf(jsonArray));
            // Reached only when parsing completed; after either exception the flag keeps its
            // earlier value.
            holder.owner.isLoading = false;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so it also runs after a non-success status or malformed JSON.
        holder.owner.runOnUiThread(new CommentListResetRunnable(1, this));
    }
}
