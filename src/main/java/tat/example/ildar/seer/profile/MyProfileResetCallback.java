/*
 * Handles the reply to a profile reset. On a success status it empties the activity's
 * cachedProfile and then posts ProfileResetTask with code 3 to the UI thread.
 */
package tat.example.ildar.seer.profile;

import app.messaging.ProfileResetTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * clears the cached profile text and runs the reset task on the UI thread
 * once the server answered successfully
 */
public final class MyProfileResetCallback implements okhttp3.Callback {

    public final My_Profile_Activity.MyProfileResetHolder owner;

    public MyProfileResetCallback(My_Profile_Activity.MyProfileResetHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // A non-success status is logged just like a transport failure and leaves
            // cachedProfile as it was.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            My_Profile_Activity active_profile = owner.outer;
            String invalidateCache = "";
            // The cache is cleared on the OkHttp thread before the task is posted, so the task
            // already finds it empty.
            active_profile.cachedProfile = invalidateCache;
            active_profile.runOnUiThread(new ProfileResetTask(3, active_profile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
