package tat.example.ildar.seer.profile;

import app.profile.tasks.ProfileLoadTask;

import java.io.IOException;

import y6.A_2;
import y6.C_2;

/**
 * shows the loaded profile on the UI thread and clears the cached profile text
 */
public final class MyProfileLoadCallback implements y6.f_2 {

    public final My_Profile_Activity.MyProfileLoadHolder owner;

    public MyProfileLoadCallback(My_Profile_Activity.MyProfileLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new ProfileLoadTask(this, ""));
    }

    @Override
    public final void f(A_2 response) {
        try {
            // A non-success status ends the load as a failure, and the cached profile is kept.
            if (!response.d()) {
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            C_2 body = response.i;
            if (body != null) {
                responseString = body.f();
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
