/*
 * Parses the reply as a JSON array and checks the first element's "result". A value of "1" posts
 * ChangeSuccessRunnable to the UI thread. Any other value, a failed call, a non-2xx status or a
 * parse error shows group_change_error, posts MarketLinkTask and clears requestInProgress. These
 * three steps are repeated in each failure branch, so a change to one should be mirrored in the
 * others.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.MarketLinkTask;
import listeners.ChangeSuccessRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

public final class GroupChangeResultCallback implements okhttp3.Callback {

    public final Group_Change_Activity.GroupChangeConfirmTask host;

    public GroupChangeResultCallback(Group_Change_Activity.GroupChangeConfirmTask groupChangeConfirmTask) {
        this.host = groupChangeConfirmTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
        // Mirrors the error branches of onResponse, so a transport failure and a refused change
        // look the same to the user.
        MarketLinkTask task = new MarketLinkTask(1, this);

        host.activity.runOnUiThread(task);
        host.activity.requestInProgress=false;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                // A failing reply is caught by the inner IOException catch, which posts
                // MarketLinkTask, as every failure path does.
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
                    // An empty array returns before any branch is taken: there is no message and
                    // no task, and requestInProgress keeps its value.
                    return;
                }
                // Compared as text, so the value must read exactly "1". Only element 0 is
                // examined.
                if (r.getJSONObject(0).getString("result").equals("1")) {

                    // requestInProgress is not cleared on the success path.
                    ChangeSuccessRunnable task = new ChangeSuccessRunnable(1, this);

                    host.activity.runOnUiThread(task);
                }
                else {
                    host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
                    MarketLinkTask task = new MarketLinkTask(1, this);

                    host.activity.runOnUiThread(task);
                    host.activity.requestInProgress=false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
                MarketLinkTask task = new MarketLinkTask(1, this);

                host.activity.runOnUiThread(task);
                host.activity.requestInProgress=false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            host.activity.showMessage(host.activity.getResources().getString(R.string.group_change_error));
            MarketLinkTask task = new MarketLinkTask(1, this);

            host.activity.runOnUiThread(task);
            host.activity.requestInProgress=false;
        }
    }
}
