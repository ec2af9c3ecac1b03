package tat.example.ildar.seer.groups;

import android.view.View;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

/**
 * Reply to the removal of a group (remove_group.php): a non-empty array means it is gone, so the
 * screen says so and closes. No reply, an empty one (the group is not the user's) or one that
 * cannot be read leaves the screen as it was, with the failure shown.
 */
public final class RemoveGroupCallback implements okhttp3.Callback {

    public final Group_Change_Activity.RemoveGroupRequest host;

    public RemoveGroupCallback(Group_Change_Activity.RemoveGroupRequest host) {
        this.host = host;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        fail(R.string.internet_error);
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        final Group_Change_Activity activity = host.activity;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
            if (rows.length() == 0) {
                fail(R.string.group_change_error);
                return;
            }
            activity.showMessage(activity.getResources().getString(R.string.group_removed));
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.finish();
                }
            });
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            fail(R.string.group_change_error);
        }
    }

    public final void fail(int message) {
        final Group_Change_Activity activity = host.activity;
        activity.showMessage(activity.getResources().getString(message));
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.loadingView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
