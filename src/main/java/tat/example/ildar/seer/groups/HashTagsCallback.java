/*
 * Handles the reply to a hashtag refresh request on OkHttp's callback thread, and reaches the
 * screen through the host task's activity field. A failed call, a non-success status, an
 * unreadable body or an empty array all show the same load-error message. A non-empty array runs
 * ActionRunnable kind 2 in place, then queues loadHashTags on the UI thread.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.ActionRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

/**
 * Reply to the refresh request: a non-empty array means the server gathered the hashtags afresh,
 * so the list is downloaded again (ActionRunnable kind 2 says so). Anything else says the list
 * could not be loaded.
 */
public final class HashTagsCallback implements okhttp3.Callback {

    public final Group_HashTags_List_Activity.HashTagsRefreshTask host;

    public HashTagsCallback(Group_HashTags_List_Activity.HashTagsRefreshTask host) {
        this.host = host;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        host.activity.showMessage(host.activity.getResources().getString(R.string.hashtags_load_error));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        final Group_HashTags_List_Activity activity = host.activity;
        try {
            if (!response.isSuccessful()) {
                // Thrown so that a bad status takes the same catch path as a broken body.
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            // A missing body becomes an empty string, which JSONArray rejects, so it ends in the
            // catch with the load error.
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
            if (rows.length() == 0) {
                activity.showMessage(activity.getResources().getString(R.string.hashtags_load_error));
                return;
            }
            // Runs on this callback thread before the reload is queued.
            new ActionRunnable(2, this).run();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.loadHashTags();
                }
            });
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.showMessage(activity.getResources().getString(R.string.hashtags_load_error));
        }
    }
}
