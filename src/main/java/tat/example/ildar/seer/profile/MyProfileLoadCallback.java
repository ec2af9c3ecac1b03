package tat.example.ildar.seer.profile;

import app.profile.tasks.ProfileLoadTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * shows the loaded profile on the UI thread and clears the cached profile text
 */
public final class MyProfileLoadCallback implements okhttp3.Callback {

    public final My_Profile_Activity.MyProfileLoadHolder owner;

    public MyProfileLoadCallback(My_Profile_Activity.MyProfileLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new ProfileLoadTask(this, ""));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // A non-success status ends the load as a failure, and the cached profile is kept.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            ResponseBody body = response.body();
            if (body != null) {
                responseString = body.string();
            }
            // The task is only posted here. Clearing cachedProfile does not wait for it to run.
            owner.outer.runOnUiThread(new ProfileLoadTask(this, responseString));
            String invalidateCache = "";
            owner.outer.cachedProfile = invalidateCache;
        } catch (IOException e) {
            e.printStackTrace();
            owner.outer.runOnUiThread(new ProfileLoadTask(this, ""));
        }
    }
}
