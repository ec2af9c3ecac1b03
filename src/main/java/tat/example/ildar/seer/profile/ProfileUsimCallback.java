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

import y6.A_2;
import y6.C_2;

/**
 * response for trying to get the usim status of current user
 */
public final class ProfileUsimCallback implements y6.f_2 {

    public final My_Profile_Activity.ProfileUsimHolder owner;

    public ProfileUsimCallback(My_Profile_Activity.ProfileUsimHolder owner) {
        this.owner = owner;
    }

    /**
     * A transport failure posts ShowNoUserTask, as a non-success status does.
     */
    @Override
    public final void d(IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new ShowNoUserTask(4, this));
    }

    @Override
    public final void f(A_2 response) {
        try {
            if(!response.d()){
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            C_2 body = response.i;
            if (body != null) {
                responseString = body.f();
            }
            // An empty or malformed body posts UsimErrorTask.
            try {
                JSONTokener tokener = new JSONTokener(responseString);
                final JSONArray resultArray = new JSONArray(tokener);
                if (resultArray.length() != 0) {
                    final JSONObject obj = resultArray.getJSONObject(0);
                    // "usim" must hold an integer. Any non-zero value enables it.
                    if (Integer.parseInt(obj.getString("usim"))!= 0) {
                        // This flag is only ever set to true here, never back to false.
                        owner.outer.usimEnabled = true;
                    }
                    // Both tasks are posted in this order. An empty array posts neither.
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
