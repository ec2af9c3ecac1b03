package tat.example.ildar.seer.groups;

import actions.MembersFailTask;
import app.ui.handlers.UiUpdateRunnable;
import tat.example.ildar.seer.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stores "mes_id" from the first array element and starts ConfirmTask, but only while the activity
 * is active. No reply or an empty one (a refused group) stops the creation (fail).
 */
public final class MesIdCallback implements okhttp3.Callback {

    public final Group_Create_Activity.MesIdHolder listener;

    public MesIdCallback(Group_Create_Activity.MesIdHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        fail(R.string.internet_error);
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array: the server refused the group.
            if (resultData.length() == 0) {
                fail(R.string.group_create_error);
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            if (this.listener.activity.isActive) {
                // mesId is assigned before ConfirmTask is started.
                this.listener.activity.mesId = obj.getString("mes_id");

                Group_Create_Activity.ConfirmTask.execute(listener.activity.new ConfirmTask());
            }

            else {
                // When the activity is inactive, mesId is left unchanged and MembersFailTask is
                // posted with 2.
                this.listener.activity.runOnUiThread(new MembersFailTask(2, this.listener.activity));
            }

        }

        catch(IOException e) {
            e.printStackTrace();
            fail(R.string.group_create_error);
        }

        catch (JSONException e) {
            e.printStackTrace();
            fail(R.string.group_create_error);
        }

    }

    /** The creation stops: the failure is shown, the progress goes and the form may be sent again. */
    public final void fail(int message) {
        listener.activity.showError(listener.activity.getResources().getString(message));
        listener.activity.runOnUiThread(new UiUpdateRunnable(2, this));
        listener.activity.sending = false;
    }

}
