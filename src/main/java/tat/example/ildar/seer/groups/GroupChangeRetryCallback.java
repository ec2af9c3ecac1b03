/*
 * Parses the reply as a JSON array. When the first element's "result" is "1", it starts a
 * GroupChangeConfirmTask built on the same activity. Any other result, a non-2xx status or a parse
 * error shows group_change_error, posts UiUpdateRunnable(1, this) and clears requestInProgress. A
 * failed call also clears requestInProgress but posts DeferredActionRunnable(2, this) instead.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.DeferredActionRunnable;
import app.ui.handlers.UiUpdateRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

public final class GroupChangeRetryCallback implements okhttp3.Callback {

    public final Group_Change_Activity.GroupChangeRetryTask host;

    public GroupChangeRetryCallback(Group_Change_Activity.GroupChangeRetryTask groupChangeRetryTask) {
        this.host = groupChangeRetryTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
        // Uses a different runnable and argument from the error paths in onResponse, so transport
        // failures and refused replies reach the UI differently.
        DeferredActionRunnable task = new DeferredActionRunnable(2, this);

        host.activity.runOnUiThread(task);
        host.activity.requestInProgress=false;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                // A failing reply is rethrown and handled by the inner catch, which posts
                // UiUpdateRunnable.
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
                    // An empty array leaves requestInProgress, the message area and the UI queue
                    // untouched.
                    return;
                }
                // Compared as text against "1", and only element 0 is examined.
                if (r.getJSONObject(0).getString("result").equals("1")) {

                    // host.activity.new builds the inner task on the same activity.
                    // requestInProgress is not cleared on this path.
                    Group_Change_Activity.GroupChangeConfirmTask.start(host.activity.new GroupChangeConfirmTask());
                }
                else {
                    host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
                    UiUpdateRunnable task = new UiUpdateRunnable(1, this);

                    host.activity.runOnUiThread(task);
                    host.activity.requestInProgress=false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
                UiUpdateRunnable task = new UiUpdateRunnable(1, this);

                host.activity.runOnUiThread(task);
                host.activity.requestInProgress=false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
            UiUpdateRunnable task = new UiUpdateRunnable(1, this);

            host.activity.runOnUiThread(task);
            host.activity.requestInProgress=false;
        }
    }
}
