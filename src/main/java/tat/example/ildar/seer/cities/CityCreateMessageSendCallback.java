/*
 * Last step of sending a message. The reply's first entry must have "result" equal to "1"; then a
 * SetImageStatusTask built from this callback is posted to the UI thread. Any other result, a
 * failed status, unreadable JSON or a failed request shows error_fatal and closes host.dialog
 * through dismissDialog. An empty array is the one outcome that does neither, so the dialog stays
 * open.
 */
package tat.example.ildar.seer.cities;

import app.listeners.SetImageStatusTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;

public final class CityCreateMessageSendCallback implements okhttp3.Callback {
    public final City_Create_Message_Activity.MessageSendListener host;

    public CityCreateMessageSendCallback(City_Create_Message_Activity.MessageSendListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Unlike the create step, this passes the listener's own dialog, so that dialog is the one
        // closed.
        City_Create_Message_Activity.dismissDialog(host.owner, host.dialog);
        host.owner.showToast(host.owner.getResources().getString(R.string.error_fatal));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Create_Message_Activity.MessageSendListener listener = host;

        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray resultsArray = new JSONArray(new JSONTokener(jsonData));
            if (resultsArray.length() != 0) {
                // This is a string comparison: "1" succeeds, while "0" or any other text takes the
                // error branch. A missing key throws a JSONException, which ends in the same toast
                // and dismissal.
                if (resultsArray.getJSONObject(0).getString("result").equals("1")) {
                    listener.owner.runOnUiThread(new SetImageStatusTask(CityCreateMessageSendCallback.this));
                } else {
                    listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
                    City_Create_Message_Activity.dismissDialog(listener.owner, listener.dialog);
                }
            }
        } catch (IOException e) {
            // Both catches repeat the else branch, so a read error and a rejected result look the
            // same to the user.
            e.printStackTrace();
            listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
            City_Create_Message_Activity.dismissDialog(listener.owner, listener.dialog);
        } catch (JSONException ex) {
            ex.printStackTrace();
            listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
            City_Create_Message_Activity.dismissDialog(listener.owner, listener.dialog);
        }
    }
}
