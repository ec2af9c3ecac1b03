package tat.example.ildar.seer.profile;

import app.profile.tasks.OtherProfileShowTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of users/profiles/load_other_profile.php: one row with the viewed user's name, gender,
 * vip status, profile texts and times. The parsed values are handed to the UI thread.
 */
public final class OtherProfileLoadCallback implements okhttp3.Callback {

    public final Other_Profile_Activity.ProfileLoadHolder owner;

    public OtherProfileLoadCallback(Other_Profile_Activity.ProfileLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        owner.outer.runOnUiThread(new OtherProfileShowTask(owner.outer, 2));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Other_Profile_Activity activity = owner.outer;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            ResponseBody body = response.body();
            if (body != null) {
                responseString = body.string();
            }
            JSONArray resultArray = new JSONArray(new JSONTokener(responseString));
            // An empty array means the server knows no such user.
            if (resultArray.length() == 0) {
                activity.runOnUiThread(new OtherProfileShowTask(activity, 1));
                return;
            }
            JSONObject obj = resultArray.getJSONObject(0);
            // Every key is required; a missing one takes the JSONException path.
            String name = obj.getString("nm");
            String gender = obj.getString("uo");
            String vipStatus = obj.getString("vip_status");
            String label1 = obj.getString("label_value1");
            String label2 = obj.getString("label_value2");
            String label3 = obj.getString("label_value3");
            String location = obj.getString("location");
            String wish = obj.getString("wish");
            String locationWe = obj.getString("location_we");
            // dt (first seen) and ls (last seen) are server seconds; ns is the server's now. The
            // device time of an event is device now - ns + event, in milliseconds.
            long serverNow = obj.getLong("ns");
            long deviceNow = System.currentTimeMillis();
            long firstSeen = deviceNow - serverNow * 1000L + obj.getLong("dt") * 1000L;
            long lastSeen = deviceNow - serverNow * 1000L + obj.getLong("ls") * 1000L;
            activity.runOnUiThread(new OtherProfileShowTask(activity, name, gender, vipStatus, label1, label2,
                    label3, location, wish, locationWe, firstSeen, lastSeen));
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new OtherProfileShowTask(activity, 2));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new OtherProfileShowTask(activity, 2));
        }
    }
}
