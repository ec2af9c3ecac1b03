/*
 * Checks a yes flag in the server reply. When the first array element's "yes" string is "1", it
 * posts UiUpdateRunnable(3, this) to the UI thread. Network failures, bad statuses, empty arrays
 * and other values post nothing, so the UI reacts only to the positive case.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.UiUpdateRunnable;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads only the first array element. requestState is set to 1 only when its "yes" value is
 * exactly the string "1".
 */
public final class YesFlagCallback implements okhttp3.Callback {
    public final Groups_List_Activity.GroupsYesHolder holder;

    public YesFlagCallback(Groups_List_Activity.GroupsYesHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response){
        final Groups_List_Activity.GroupsYesHolder newHolder = holder;
        try {
            // Thrown before the JSON try, so this status error is caught only by the outer
            // IOException handler, which also catches failures while reading the body.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            okhttp3.ResponseBody responseBody = response.body();
            String fetched = responseBody != null ? responseBody.string() : "";
            final JSONTokener jsonTokener = new JSONTokener(fetched);
            try {

                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {
                    // An empty array skips the read entirely and posts nothing.
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    String yes_flag = jsonObj.getString("yes");
                    // Logged before the comparison, so the raw value appears in the log even when
                    // it is not "1".
                    Log.d("iiii", String.valueOf(yes_flag));
                    // Any other value, such as "0", leaves requestState alone. A missing "yes" key
                    // throws and is caught below.
                    if (yes_flag.equals("1")) {
                        newHolder.activity.runOnUiThread(new UiUpdateRunnable(3, this));
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        } catch (IOException e){
            e.printStackTrace();
        }
    }
}
