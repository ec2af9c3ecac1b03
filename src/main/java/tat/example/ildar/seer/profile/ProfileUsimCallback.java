/*
 * Fetches the current user's usim status. For a successful reply whose JSON array has an entry, it
 * sets usimEnabled when the first object's "usim" is non-zero, then posts ProfileUsimTask with the
 * raw reply and UsimReadyTask with code 1 to the UI thread. Unparseable JSON posts UsimErrorTask
 * with code 2, and a transport failure or non-success status posts ShowNoUserTask with code 4.
 */
package tat.example.ildar.seer.profile;

import app.ui.handlers.ShowNoUserTask;

import app.groups.listeners.UsimErrorTask;
import app.groups.listeners.UsimReadyTask;

import app.profile.tasks.ProfileUsimTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * response for trying to get the usim status of current user
 */
public final class ProfileUsimCallback implements okhttp3.Callback {

    public final My_Profile_Activity.ProfileUsimHolder owner;

    public ProfileUsimCallback(My_Profile_Activity.ProfileUsimHolder owner) {
        this.owner = owner;
    }

    /**
     * A transport failure posts ShowNoUserTask, as a non-success status does.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new ShowNoUserTask(4, this));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if(!response.isSuccessful()){
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            ResponseBody body = response.body();
            if (body != null) {
                responseString = body.string();
            }
            try {
                JSONTokener tokener = new JSONTokener(responseString);
                final JSONArray resultArray = new JSONArray(tokener);
                // An empty array such as "[]" posts no task at all, so the UI gets no ready, error
                // or no-user signal.
                if (resultArray.length() != 0) {
                    final JSONObject obj = resultArray.getJSONObject(0);
                    // A string "0" keeps the flag as it was and any other integer sets it true; a
                    // missing "usim" key throws JSONException.
                    if (Integer.parseInt(obj.getString("usim"))!= 0) {
                        owner.outer.usimEnabled = true;
                    }
                    // Both tasks are posted in order from this worker thread, so ProfileUsimTask
                    // runs before UsimReadyTask and receives the whole reply, not just the first
                    // object.
                    owner.outer.runOnUiThread(new ProfileUsimTask(this, responseString));
                    owner.outer.runOnUiThread(new UsimReadyTask(1, this));
                }
            } catch (JSONException e){
                e.printStackTrace();
                owner.outer.runOnUiThread(new UsimErrorTask(2, this));
            }
        } catch (IOException e) {
            e.printStackTrace();
            owner.outer.runOnUiThread(new ShowNoUserTask(4, this));
        }
    }
}
