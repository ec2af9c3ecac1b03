/*
 * Loads one comment's details by parsing the reply as a JSON array and copying the first element's
 * fields into the activity, then posting CommentsRefreshRunnable to the UI thread. An empty array
 * instead shows comment_not_found and posts DeferredActionTask(1, activity). Every handled outcome
 * of onResponse ends by posting DetailFinishRunnable, while onFailure only logs.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.CommentsRefreshRunnable;
import handlers.DetailFinishRunnable;
import app.listeners.DeferredActionTask;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

public final class CommentDetailCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentDetailTask host;

    public CommentDetailCallback(Group_Comments_List_Activity.CommentDetailTask commentDetailTask) {
        this.host = commentDetailTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code "+response);
                }
                okhttp3.ResponseBody responseBody=response.body();
                String t= "";
                if (responseBody!=null) {
                    t=responseBody.string();
                }
                JSONArray r = new JSONArray(new JSONTokener(t));
                if (r.length()==0) {
                    // With no element, the detail fields keep their earlier values. Only the
                    // message and the deferred action follow.
                    host.activity.showMessage(host.activity.getResources().getString(R.string.comment_not_found));
                    host.activity.runOnUiThread(new DeferredActionTask(1, host.activity));
                }
                else {
                    // Only element 0 is read, and any further elements are ignored.
                    JSONObject row=r.getJSONObject(0);
                    // Each getter throws JSONException when its key is absent or has the wrong
                    // type. The fields set before that key stay updated, the fields after it keep
                    // their old values, and the refresh runnable is skipped. Unlike in the list
                    // callback, uid is stored here as a string.
                    host.activity.message=row.getString("ms");
                    host.activity.messageType=row.getInt("mt");
                    host.activity.nsValue=row.getLong("ns");
                    host.activity.date=row.getLong("dt");
                    host.activity.userId=row.getString("uid");
                    host.activity.userName=row.getString("nm");
                    host.activity.likeCount=row.getInt("lc");
                    host.activity.replyCount=row.getInt("rc");
                    host.activity.isValue=row.getInt("is");
                    host.activity.icValue=row.getInt("ic");
                    host.activity.groupId=row.getString("gi");
                    host.activity.groupOwnerId=row.getString("aui");
                    host.activity.server=row.getString("srv");
                    host.activity.amsValue=row.getString("ams");
                    host.activity.groupName=row.getString("gn");
                    host.activity.uoValue=row.getString("uo");
                    host.activity.bsValue=row.getString("bs");
                    host.activity.ubsValue=row.getInt("ubs");
                    host.activity.vsValue=row.getString("vs");
                    // Posted only after all nineteen fields above have been assigned.
                    host.activity.runOnUiThread(new CommentsRefreshRunnable(0, host.activity));
                    Log.d("uuu67", host.activity.server);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a row, an empty array, a bad status or a JSON error alike, so the finish
        // step is posted once for each response.
        host.activity.runOnUiThread(new DetailFinishRunnable(1, this));
    }
}
