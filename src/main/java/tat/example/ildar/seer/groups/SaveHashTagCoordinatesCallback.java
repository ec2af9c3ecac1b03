package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

/**
 * Reply to set_hashtag_coor.php: a first row with "result" "1" means the map centre is now the
 * hashtag's place, so the map closes and the list shows it placed. Anything else says the hashtag
 * could not be saved, and the map stays open.
 */
public final class SaveHashTagCoordinatesCallback implements okhttp3.Callback {

    public final Group_HashTag_Map_Activity.SaveHashTagCoordinatesTask host;

    public SaveHashTagCoordinatesCallback(Group_HashTag_Map_Activity.SaveHashTagCoordinatesTask saveHashTagCoordinatesTask) {
        this.host = saveHashTagCoordinatesTask;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        host.activity.showMessage(host.activity.getResources().getString(R.string.hashtags_update_error));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Group_HashTag_Map_Activity activity = host.activity;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            JSONArray rows = new JSONArray(new JSONTokener(body != null ? body.string() : ""));
            if (rows.length() != 0 && rows.getJSONObject(0).getString("result").equals("1")) {
                activity.finish();
            } else {
                activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            activity.showMessage(activity.getResources().getString(R.string.hashtags_update_error));
        }
    }
}
