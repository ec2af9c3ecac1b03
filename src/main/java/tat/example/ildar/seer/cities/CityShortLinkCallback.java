/*
 * Requests a short link. The reply is a JSON object, not an array. Each handled outcome posts one
 * ShortLinkTask in mode 0 to the UI thread. It carries the "shortLink" value on success and an
 * empty string after a failed request, a bad status, unreadable JSON or an empty object.
 */
package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import listeners.ShortLinkTask;
import okhttp3.Call;
import okhttp3.Response;

public final class CityShortLinkCallback implements okhttp3.Callback {
    public final City_Comments_List_Activity.ShortLinkListener host;

    public CityShortLinkCallback(City_Comments_List_Activity.ShortLinkListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        host.owner.runOnUiThread(new ShortLinkTask(host.owner, 0, ""));
    }

    // Server answered
    @Override
    public void onResponse(Call call, Response response) {
        City_Comments_List_Activity.ShortLinkListener listener = host;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String jsonData = response.body() != null ? response.body().string() : "";
            JSONObject linkJSON = new JSONObject(new JSONTokener(jsonData));
            // length() counts keys, so {} gives an empty link. An object that has other keys but
            // no "shortLink" throws a JSONException and also ends in an empty link.
            if (linkJSON.length()!=0) {
                String link = linkJSON.getString("shortLink");
                listener.owner.runOnUiThread(new ShortLinkTask(listener.owner, 0, link));
            } else {
                listener.owner.runOnUiThread(new ShortLinkTask(listener.owner, 0, ""));
            }
        } catch(IOException e) {
            e.printStackTrace();
            listener.owner.runOnUiThread(new ShortLinkTask(listener.owner, 0, ""));
        } catch(JSONException ex) {
            ex.printStackTrace();
            listener.owner.runOnUiThread(new ShortLinkTask(listener.owner, 0, ""));
        }
    }
}
