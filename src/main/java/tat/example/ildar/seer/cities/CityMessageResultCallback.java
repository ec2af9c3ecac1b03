/*
 * Middle step of the direct-message flow. When the first entry of the JSON array reply has
 * "result" equal to "1", a new MessageSendListener on the same activity is started; that is the
 * listener type CityCreateMessageSendCallback is built for. Any other result, a failed status,
 * unreadable JSON or a failed request shows error_fatal. An empty array does nothing. No dialog is
 * dismissed in this step.
 */
package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import okhttp3.Call;
import okhttp3.Response;

public final class CityMessageResultCallback implements okhttp3.Callback {
    public final City_Create_Message_Activity.MessageResultListener host;

    public CityMessageResultCallback(City_Create_Message_Activity.MessageResultListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        host.owner.showToast(host.owner.getResources().getString(R.string.error_fatal));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Create_Message_Activity.MessageResultListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray resultsArray = new JSONArray(new JSONTokener(jsonData));
            if (resultsArray.length() != 0) {
                if (resultsArray.getJSONObject(0).getString("result").equals("1")) {
                    // owner.new ties the next listener to the same activity, so the chain keeps
                    // working on one owner's state.
                    City_Create_Message_Activity.MessageSendListener.start(listener.owner.new MessageSendListener());
                } else {
                    // A rejected result stops the chain here, and the send step never starts.
                    listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
        } catch (JSONException ex) {
            ex.printStackTrace();
            listener.owner.showToast(listener.owner.getResources().getString(R.string.error_fatal));
        }
    }
}
