/*
 * Handles the reply to saving the user's own profile. A successful reply whose JSON array starts
 * with an object whose "result" is "1" posts ServerStatusTask with code 2 to the UI thread and
 * then reloads the profile. Every other outcome except an empty array shows the general error,
 * guarded by errorShown, and calls retryLoad with the holder's retryRequest. An empty array
 * produces no task, no error and no retry.
 */
package tat.example.ildar.seer.profile;

import app.ui.handlers.ServerStatusTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * response for saving the profile; on any failure shows the general error
 * and retries the load
 */
public final class ProfileSaveCallback implements okhttp3.Callback {

    public final My_Profile_Activity.ProfileSaveHolder owner;

    public ProfileSaveCallback(My_Profile_Activity.ProfileSaveHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // The error is shown only while errorShown is false, and the flag is then cleared so a
        // later failure can show it again.
        if (!owner.outer.errorShown) {
            owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
        }
        owner.outer.errorShown = false;
        // Retries using the request kept in the holder.
        My_Profile_Activity.retryLoad(owner.outer, owner.retryRequest);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                String responseString = "";
                ResponseBody body = response.body();
                if (body != null) {
                    responseString = body.string();
                }
                // A null body becomes an empty string, which fails to parse and is handled as a
                // JSON error.
                JSONTokener tokener = new JSONTokener(responseString);
                final JSONArray resultArray = new JSONArray(tokener);
                if (resultArray.length() != 0) {
                    final JSONObject obj = resultArray.getJSONObject(0);
                    // A missing "result" key throws JSONException, and any value other than "1",
                    // such as "0", takes the error-and-retry path.
                    if (obj.getString("result").equals("1")) {
                        owner.outer.runOnUiThread(new ServerStatusTask(2, this));
                        // Runs on the OkHttp thread right after the status task is posted, not
                        // inside it.
                        My_Profile_Activity.reloadAfterSave(owner.outer);
                    } else {
                        if (!owner.outer.errorShown) {
                            owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
                        }
                        owner.outer.errorShown = false;
                        My_Profile_Activity.retryLoad(owner.outer, owner.retryRequest);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!owner.outer.errorShown) {
                    owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
                }
                owner.outer.errorShown = false;
                My_Profile_Activity.retryLoad(owner.outer, owner.retryRequest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (!owner.outer.errorShown) {
                owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
            }
            owner.outer.errorShown = false;
            My_Profile_Activity.retryLoad(owner.outer, owner.retryRequest);
        }
    }
}
