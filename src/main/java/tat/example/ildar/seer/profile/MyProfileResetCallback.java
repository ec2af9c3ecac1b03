package tat.example.ildar.seer.profile;

import app.messaging.ProfileResetTask;

import java.io.IOException;

import y6.A_2;

/**
 * clears the cached profile text and runs the reset task on the UI thread
 * once the server answered successfully
 */
public final class MyProfileResetCallback implements y6.f_2 {

    public final My_Profile_Activity.MyProfileResetHolder owner;

    public MyProfileResetCallback(My_Profile_Activity.MyProfileResetHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void f(A_2 response) {
        try {
            // On a non-success status the cache is kept and the reset task is not posted. The body
            // is never read.
            if (!response.d()) {
                throw new IOException("Unexpected code " + response);
            }
            My_Profile_Activity active_profile = owner.outer;
            String invalidateCache = "";
            // Cleared before the task is posted, so the task finds the cache already empty.
            active_profile.cachedProfile = invalidateCache;
            active_profile.runOnUiThread(new ProfileResetTask(3, active_profile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
