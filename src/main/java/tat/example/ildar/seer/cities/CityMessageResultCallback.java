package tat.example.ildar.seer.cities;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

import y6.A_2;

public final class CityMessageResultCallback implements y6.f_2 {
    public final City_Create_Message_Activity.MessageResultListener host;

    public CityMessageResultCallback(City_Create_Message_Activity.MessageResultListener host) {
        this.host = host;
    }

    // Request failed
    @Override
    public void d(IOException e) {
        e.printStackTrace();
        // A transport failure shows only the error toast; no dialog is dismissed here.
        host.owner.showToast(host.owner.getResources().getString(R.string.error_fatal));
    }

    // Server answered
    @Override
    public void f(A_2 response) {
        City_Create_Message_Activity.MessageResultListener listener = host;
        try {
            if (!response.d()) throw new IOException("Unexpected code " + response);
            String jsonData = response.i != null ? response.i.f() : "";
            JSONArray resultsArray = new JSONArray(new JSONTokener(jsonData));
            // An empty array ends handling silently, and the send step is not started.
            if (resultsArray.length() != 0) {
                // "1" starts MessageSendListener, so the chain runs create, then result, then
                // send.
                if (resultsArray.getJSONObject(0).getString("result").equals("1")) {
                    City_Create_Message_Activity.MessageSendListener.start(listener.owner.new MessageSendListener());
                } else {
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
