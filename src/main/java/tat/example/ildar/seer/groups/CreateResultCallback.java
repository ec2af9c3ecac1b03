/*
 * Handles the server's answer to a group-creation step for Group_Create_Activity: a JSON array
 * whose first object's "result" decides between going on and backing out. OkHttp calls these
 * methods on a background thread, so the follow-up runnables go through runOnUiThread. The
 * activity's sending flag is cleared directly from that thread.
 */
package tat.example.ildar.seer.groups;

import app.messaging.DispatchTask;
import app.ui.handlers.DeferredActionRunnable;

import tat.example.ildar.seer.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads "result" from the first array element. "1" posts DeferredActionRunnable kind 3. Anything else
 * shows internet_error and sets sending to false.
 */
public final class CreateResultCallback implements okhttp3.Callback {

    /**
     * Holder whose activity field supplies showError, resources, runOnUiThread and the sending
     * flag used by the branches below.
     */
    public final Group_Create_Activity.CreateResultHolder listener;

    public CreateResultCallback(Group_Create_Activity.CreateResultHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        // Shows internet_error, posts DispatchTask and sets sending to false, the same
        // outcome as a rejected result.
        e.printStackTrace();


        this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

        this.listener.activity.runOnUiThread(new DispatchTask(2, this));
        this.listener.activity.sending = false;

    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // A non-2xx status is turned into an IOException so it takes the same error path
                // as a dropped connection.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array returns with no runnable posted and sending left as it was.
            if (resultData.length() == 0) {
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            // A missing "result" key throws JSONException and lands in the catch below; any value
            // other than "1", such as "0", takes the else branch.
            if (obj.getString("result").equals("1")) {

                this.listener.activity.runOnUiThread(new DeferredActionRunnable(3, this));

            }

            else {
                this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

                this.listener.activity.runOnUiThread(new DispatchTask(2, this));
                this.listener.activity.sending = false;
            }
        }

        catch(IOException e) {

            e.printStackTrace();

            this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

            // Like every failure path, this shows internet_error, hides the progress and sets
            // sending to false.
            this.listener.activity.runOnUiThread(new DispatchTask(2, this));
            this.listener.activity.sending = false;
        }

        catch (JSONException e) {

            // Parsing failures, including a body that is not a JSON array, end the same way as the
            // IOException path.
            e.printStackTrace();

            this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

            this.listener.activity.runOnUiThread(new DispatchTask(2, this));
            this.listener.activity.sending = false;
        }

    }

}
