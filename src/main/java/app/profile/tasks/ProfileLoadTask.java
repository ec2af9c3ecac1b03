package app.profile.tasks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.MyProfileLoadCallback;
import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Shows a loaded own profile on the UI thread: the loading dialog closes, then the reply's row
 * (nm, uo, the texts under My_Profile_Activity.PROFILE_KEYS, dt and ns in server seconds) fills the
 * fields. An empty, malformed or failed ("") reply leaves the fields and shows the data-load error.
 */
public final class ProfileLoadTask implements Runnable {

    public final MyProfileLoadCallback callback;
    public final String response;

    public ProfileLoadTask(MyProfileLoadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = callback.owner.outer;
        activity.dismissLoader();
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject row = new JSONArray(new JSONTokener(response)).getJSONObject(0);
            String name = row.getString("nm");
            boolean male = row.getString("uo").equals("1");
            String[] texts = new String[My_Profile_Activity.PROFILE_KEYS.length];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = row.getString(My_Profile_Activity.PROFILE_KEYS[i]);
            }
            // The device time of the first visit, as the other profile computes it.
            long firstSeen = System.currentTimeMillis() - row.getLong("ns") * 1000L + row.getLong("dt") * 1000L;
            activity.nameInput.setText(name);
            activity.maleButton.setChecked(male);
            activity.femaleButton.setChecked(!male);
            for (int i = 0; i < texts.length; i++) {
                activity.textInputs[i].setText(texts[i]);
            }
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            activity.sinceView.setText(activity.getResources().getString(R.string.other_profile_first_seen,
                    format.format(new Date(firstSeen))));
            activity.showAvatar();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showError(activity.getResources().getString(R.string.error_data_load));
        }
    }
}
