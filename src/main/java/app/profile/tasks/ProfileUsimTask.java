package app.profile.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileUsimCallback;

/**
 * Applies the reply to a photo upload on the UI thread: "result" "1" says the photo was saved,
 * anything else (or no "result") gives the general error; then the photo status shows (usimEnabled
 * is already set by the callback).
 */
public final class ProfileUsimTask implements Runnable {

    public final ProfileUsimCallback callback;
    public final String response;

    public ProfileUsimTask(ProfileUsimCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        boolean stored;
        try {
            stored = new JSONArray(new JSONTokener(response)).getJSONObject(0).getString("result").equals("1");
        } catch (JSONException e) {
            e.printStackTrace();
            stored = false;
        }
        activity.showToast(activity.getResources().getString(stored ? R.string.my_profile_photo_saved : R.string.error_general));
        activity.showUsimStatus();
    }
}
