/*
 * Reacts to a reply by posting AdLoadRunnable(1, this) to the UI thread whenever the body parses
 * to a non-empty JSON array. The elements' contents are never inspected. A failed call, a non-2xx
 * status and a parse error are only logged, and nothing is posted for them.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.AdLoadRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class GroupChangeCheckCallback implements okhttp3.Callback {

    public final Group_Change_Activity.GroupChangeCheckTask host;

    public GroupChangeCheckCallback(Group_Change_Activity.GroupChangeCheckTask groupChangeCheckTask) {
        this.host = groupChangeCheckTask;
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
                // An empty array posts nothing, which looks the same to the user as an error.
                if (r.length()==0) {
                    return;
                }

                // Any non-empty array triggers this, so [{}] does as well as a full row. The
                // callback itself is passed as the second argument.
                AdLoadRunnable task = new AdLoadRunnable(
                    1,
                    this);

                host.activity.runOnUiThread(task);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
