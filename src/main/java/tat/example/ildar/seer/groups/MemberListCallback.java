/*
 * Fills the activity's memberInfo table from a JSON array reply, then posts MembersShowTask to the
 * UI thread. Each element becomes one row of two strings, "hi" then "hn". Failures of any kind are
 * only printed, and an empty array leaves memberInfo as it was.
 */
package tat.example.ildar.seer.groups;

import listeners.MembersShowTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MemberListCallback implements okhttp3.Callback {

    public final Group_Create_Message_Activity.MemberListHolder listener;

    public MemberListCallback(Group_Create_Message_Activity.MemberListHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();

    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            if (resultData.length() == 0) {
                return;
            }

            this.listener.activity.memberInfo = null;
            // The table is sized to the array, so three elements give memberInfo[3][2]; the old
            // table is replaced before any row is read.
            this.listener.activity.memberInfo = new String [resultData.length()][2];

            for (int i = 0; i < resultData.length(); i++) {

                JSONObject obj = resultData.getJSONObject(i);

                // A missing key throws JSONException midway, leaving memberInfo partly filled and
                // MembersShowTask unposted.
                this.listener.activity.memberInfo[i][0] = obj.getString("hi");
                this.listener.activity.memberInfo[i][1] = obj.getString("hn");

            }

            this.listener.activity.runOnUiThread(new MembersShowTask(this));
        }

        catch(IOException e) {

            e.printStackTrace();

        }

        catch (JSONException e) {

            e.printStackTrace();

        }

    }


}
