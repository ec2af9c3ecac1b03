/*
 * Loads group details from a JSON array reply. Each element copies the name, description,
 * sasValue, admin email and admin account id into the activity and posts DispatchTask(1,
 * activity). After parsing, GroupInfoDoneRunnable is posted whether parsing succeeded, found no
 * elements or failed. A failed call only logs and posts nothing.
 */
package tat.example.ildar.seer.groups;

import listeners.GroupInfoDoneRunnable;
import app.messaging.DispatchTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class GroupInfoLoadCallback implements okhttp3.Callback {

    public final Group_Change_Activity.GroupInfoLoadTask host;

    public GroupInfoLoadCallback(Group_Change_Activity.GroupInfoLoadTask groupInfoLoadTask) {
        this.host = groupInfoLoadTask;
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
                // An empty array runs no iteration, so no field changes and DispatchTask is not
                // posted. With several elements, each one overwrites the fields and posts its own
                // DispatchTask.
                for (int i=0; i<r.length(); i++) {
                    JSONObject row=r.getJSONObject(i);
                    // Each getString throws JSONException when its key is missing, which ends the
                    // loop at the outer catch. This holds for every key read here, including keys
                    // not stored in the activity.
                    row.getString("mynm");
                    host.activity.groupName= row.getString("gn");
                    row.getString("gts");
                    row.getString("gvs");
                    host.activity.groupDescription=row.getString("gd");
                    row.getString("ows");
                    host.activity.sasValue=row.getString("sas");
                    row.getString("aui");
                    host.activity.adminEmail=row.getString("gae");
                    host.activity.adminAccountId=row.getString("gaai");
                    host.activity.runOnUiThread(new DispatchTask(1, host.activity));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after every handled outcome of onResponse, so the done runnable is queued after
        // any dispatch tasks.
        GroupInfoDoneRunnable task = new GroupInfoDoneRunnable(1, this);
        host.activity.runOnUiThread(task);
    }
}
