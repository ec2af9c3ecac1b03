/*
 * Posts ProfileNotifyTask to the UI thread for every HTTP reply, whatever its status; a transport
 * failure is only logged.
 */
package tat.example.ildar.seer.profile;

import app.profile.tasks.ProfileNotifyTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * runs the notify task on the UI thread once the server has answered
 */
public final class ProfileNotifyCallback implements okhttp3.Callback {

    public final My_Profile_Activity.ProfileNotifyHolder owner;

    public ProfileNotifyCallback(My_Profile_Activity.ProfileNotifyHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Neither status nor body is inspected, so a 500 reply, for example, still runs the task.
        owner.outer.runOnUiThread(new ProfileNotifyTask(this));
    }
}
