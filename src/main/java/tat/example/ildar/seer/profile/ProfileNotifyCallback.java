package tat.example.ildar.seer.profile;

import app.profile.tasks.ProfileNotifyTask;

import java.io.IOException;

import y6.A_2;

/**
 * runs the notify task on the UI thread once the server has answered
 */
public final class ProfileNotifyCallback implements y6.f_2 {

    public final My_Profile_Activity.ProfileNotifyHolder owner;

    public ProfileNotifyCallback(My_Profile_Activity.ProfileNotifyHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    /**
     * Posts the task whatever the status. Only transport failures stop it, and those are just
     * logged.
     */
    @Override
    public final void f(A_2 response) {
        owner.outer.runOnUiThread(new ProfileNotifyTask(this));
    }
}
