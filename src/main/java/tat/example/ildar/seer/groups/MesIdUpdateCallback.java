/*
 * Reads "mes_id" from the first object of a JSON array reply, stores it in the activity's
 * messageId and then posts MessagesTask of kind 1 on the UI thread. Network errors, non-2xx
 * statuses and JSON errors are only printed, leaving messageId and the UI unchanged.
 */
package tat.example.ildar.seer.groups;

import app.listeners.MessagesTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MesIdUpdateCallback implements okhttp3.Callback {

    public final Group_Create_Message_Activity.MesIdUpdateHolder listener;

    public MesIdUpdateCallback(Group_Create_Message_Activity.MesIdUpdateHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // A non-2xx status is rethrown so the IOException catch below prints it like a
                // network error.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array leaves messageId unchanged and posts nothing.
            if (resultData.length() == 0) {
                return;
            }

            // Only the first element is read and any further ones are ignored; a missing "mes_id"
            // throws before messageId is touched.
            JSONObject obj = resultData.getJSONObject(0);

            // messageId is assigned before MessagesTask is posted.
            this.listener.activity.messageId = obj.getString("mes_id");

            this.listener.activity.runOnUiThread(new MessagesTask(1, this));

        }

        catch(IOException e) {
            e.printStackTrace();
        }

        catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
