/*
 * Handles the confirmation reply in group creation, a JSON array whose first object's "result" of
 * "1" starts the next step by executing a new CreateResultHolder on the same activity. Any other
 * outcome shows internet_error, posts a UI runnable and sets sending to false. The runnable
 * differs by path: InitTask kind 1 for a network failure or a rejected result, GroupsHideRunnable
 * for an IOException while reading the reply, and HideViewRunnable for a JSON error.
 */
package tat.example.ildar.seer.groups;

import app.groups.listeners.GroupsHideRunnable;
import app.groups.listeners.HideViewRunnable;
import app.messaging.InitTask;

import tat.example.ildar.seer.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class CreateRetryCallback implements okhttp3.Callback {

    public final Group_Create_Activity.ConfirmTask listener;

    public CreateRetryCallback(Group_Create_Activity.ConfirmTask listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();


        this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

        this.listener.activity.runOnUiThread(new InitTask(1, this));
        this.listener.activity.sending = false;

    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // Non-2xx statuses become an IOException, so the GroupsHideRunnable path below
                // handles them.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array returns without showing an error or changing sending.
            if (resultData.length() == 0) {
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            if (obj.getString("result").equals("1")) {

                // CreateResultHolder is an inner class, so it is built through the activity
                // instance with activity.new; sending is not touched on this path.
                Group_Create_Activity.CreateResultHolder.execute(listener.activity.new CreateResultHolder());

            }

            else {
                this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

                this.listener.activity.runOnUiThread(new InitTask(1, this));
                this.listener.activity.sending = false;
            }
        }

        catch(IOException e) {

            e.printStackTrace();

            this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

            this.listener.activity.runOnUiThread(new GroupsHideRunnable(0, this));
            this.listener.activity.sending = false;
        }

        catch (JSONException e) {

            e.printStackTrace();

            this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

            this.listener.activity.runOnUiThread(new HideViewRunnable(this, 0));
            this.listener.activity.sending = false;
        }

    }

}
