/*
 * Handles the reply to the block step of the user's own profile. A successful reply whose JSON
 * array starts with an object whose "result" is "1" starts the profile save through a new
 * ProfileSaveHolder. A transport failure, a non-success status, unparseable JSON, a missing
 * "result" key or any other result value all take the same error path. An empty array does
 * nothing.
 */
package tat.example.ildar.seer.profile;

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
 * on a result of "1" starts the profile save request,
 * otherwise shows the general error
 */
public final class ProfileBlockCallback implements okhttp3.Callback {

    public final My_Profile_Activity.ProfileBlockHolder owner;

    public ProfileBlockCallback(My_Profile_Activity.ProfileBlockHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e1) {
        e1.printStackTrace();
        // showError runs only while errorShown is false. The flag is then cleared in every case,
        // so the next failure shows the error again.
        if (!owner.outer.errorShown) {
            owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
        }
        owner.outer.errorShown = false;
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
                // An empty or missing body gives an empty string, which fails to parse and lands
                // in the JSONException branch.
                JSONTokener tokener = new JSONTokener(responseString);
                final JSONArray resultArray = new JSONArray(tokener);
                if (resultArray.length() != 0) {
                    final JSONObject obj = resultArray.getJSONObject(0);
                    // getString throws JSONException when "result" is absent. Only the exact
                    // string "1" counts, so "01" or "true" take the error path.
                    if (obj.getString("result").equals("1")) {
                        // The holder is created from this activity, so the save request is started
                        // straight from this OkHttp thread.
                        My_Profile_Activity.ProfileSaveHolder saveHolder = owner.outer.new ProfileSaveHolder();
                        saveHolder.saveProfile();
                    } else {
                        if (!owner.outer.errorShown) {
                            owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
                        }
                        owner.outer.errorShown = false;
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                if (!owner.outer.errorShown) {
                    owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
                }
                owner.outer.errorShown = false;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (!owner.outer.errorShown) {
                owner.outer.showError(owner.outer.getResources().getString(R.string.error_general));
            }
            owner.outer.errorShown = false;
        }
    }
}
