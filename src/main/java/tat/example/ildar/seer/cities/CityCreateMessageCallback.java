/*
 * First step of creating a city message, using only the first entry of the JSON array reply. When
 * owner.isDirect is set, the entry's "mes_id" is stored in owner.messageId and a
 * MessageResultListener is started on the same activity. Otherwise ProgressTask(2) is posted to
 * the UI thread and the message_created toast is shown. A failed request dismisses the dialog and
 * shows error_fatal. In onResponse, a bad status or bad JSON is only printed.
 */
package tat.example.ildar.seer.cities;

import progress.ProgressTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import tat.example.ildar.seer.R;

public final class CityCreateMessageCallback implements okhttp3.Callback {
    public final City_Create_Message_Activity.MessageCreateListener host;

    public CityCreateMessageCallback(City_Create_Message_Activity.MessageCreateListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A failed send allows another one and says so.
        City_Create_Message_Activity.dismissDialog(host.owner, null);
        host.owner.showToast(host.owner.getResources().getString(tat.example.ildar.seer.R.string.error_fatal));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Create_Message_Activity.MessageCreateListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONArray messagesJSONArray = new JSONArray(new JSONTokener(jsonData));
            if(messagesJSONArray.length() == 0) {
                // An empty reply returns quietly, with no toast, no progress change and no
                // follow-up request.
                return;
            } else {
                // Only entry 0 is read, and any further entries are ignored.
                JSONObject jo = messagesJSONArray.getJSONObject(0);
                if (listener.owner.isDirect) {
                    listener.owner.messageId = jo.getString("mes_id");
                    // owner.new binds the new inner listener to this same activity instance, so it
                    // sees the messageId stored just above.
                    City_Create_Message_Activity.MessageResultListener.start(listener.owner.new MessageResultListener());
                } else {
                    listener.owner.runOnUiThread(new ProgressTask(2, listener.owner));
                    listener.owner.showToast(listener.owner.getResources().getString(R.string.message_created));
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
