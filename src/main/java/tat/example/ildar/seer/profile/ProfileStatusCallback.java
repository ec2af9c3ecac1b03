/*
 * Reads the current user's usim flag from the server's JSON array reply and then posts one of
 * three UI tasks. ShowFailureTask with code 5 follows a parsed reply, ShowRetryTask with code 3
 * follows unparseable JSON, and DialogTask with code 1 follows a transport failure or a
 * non-success status.
 */
package tat.example.ildar.seer.profile;

import app.jobs.ShowFailureTask;
import app.jobs.ShowRetryTask;

import app.listeners.DialogTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * determines if current user has enabled usim
 */
public final class ProfileStatusCallback implements okhttp3.Callback {

    public final My_Profile_Activity.ProfileStatusHolder owner;

    public ProfileStatusCallback(My_Profile_Activity.ProfileStatusHolder owner) {
        this.owner = owner;
    }

    /**
     * A transport failure hides the progress bar, as a non-success status does.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new DialogTask(1, this));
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
                // An empty array leaves usimEnabled unchanged and still posts ShowFailureTask.
                if (resultArray.length() != 0) {
                    final JSONObject obj = resultArray.getJSONObject(0);
                    // The value arrives as a string: "1" or "2" sets usimEnabled, while "0" leaves
                    // it as it was, because this code only ever sets it true. A missing "usim" key
                    // throws JSONException and leads to the retry task.
                    if (Integer.parseInt(obj.getString("usim"))!= 0) {
                        owner.outer.usimEnabled = true;
                    }
                }
                owner.outer.runOnUiThread(new ShowFailureTask(5, this));
            } catch (JSONException e){
                e.printStackTrace();
                owner.outer.runOnUiThread(new ShowRetryTask(3, this));
            }
        } catch (IOException e) {
            e.printStackTrace();
            owner.outer.runOnUiThread(new DialogTask(1, this));
        }
    }
}
