/*
 * Fills the comment list from a JSON array reply by posting one CommentInsertRunnable for each
 * element to the UI thread. CommentListResetRunnable is posted instead when the array is empty or
 * the reply cannot be read or parsed. onFailure and each handled outcome of onResponse end by
 * posting FinishLoadRunnable, so loading is closed whether or not comments arrived.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.CommentInsertRunnable;
import app.groups.listeners.CommentListResetRunnable;
import app.listeners.FinishLoadRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class CommentsListCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentsListTask host;

    public CommentsListCallback(Group_Comments_List_Activity.CommentsListTask commentsListTask) {
        this.host = commentsListTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // Unlike most callbacks here, a failed call still posts the finish runnable.
        host.activity.runOnUiThread(new FinishLoadRunnable(this, 1));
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
                    host.activity.runOnUiThread(new CommentListResetRunnable(0, host.activity));
                }
                else {
                    for (int i=0; i<r.length(); i++) {
                        JSONObject row=r.getJSONObject(i);
                        // Overwritten on every row, so the activity keeps the rm value of the last
                        // element.
                        host.activity.remainingCount=row.getInt("rm");
                        String content=row.getString("ct");
                        // The user id arrives as a JSON string and is parsed to a long here.
                        long userId=Long.parseLong(row.getString("uid"));
                        String name=row.getString("nm");
                        long ns=row.getLong("ns");
                        long date=row.getLong("dt");
                        String messageId=row.getString("mid");
                        int likeCount=row.getInt("lc");
                        String uo=row.getString("uo");
                        // Each insert receives its index and the total count. For a three-element
                        // array the pairs are (0,3), (1,3) and (2,3), and the runnables run on the
                        // UI thread in the order they were posted.
                        host.activity.runOnUiThread(new CommentInsertRunnable(
                            host.activity,
                            ns,
                            date,
                            name,
                            content,
                            messageId,
                            userId,
                            likeCount,
                            uo,
                            i,
                            r.length()));
                    }
                }
                // Cleared only when the array parsed, whether empty or not. After an error the
                // query keeps its value.
                host.activity.listQuery = "";

            } catch (IOException e) {
                e.printStackTrace();
                host.activity.runOnUiThread(new CommentListResetRunnable(0, host.activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error inside the loop comes after the earlier rows were already posted, and
            // the reset is queued after them.
            host.activity.runOnUiThread(new CommentListResetRunnable(0, host.activity));
        }

        host.activity.runOnUiThread(new FinishLoadRunnable(this, 1));
    }
}
