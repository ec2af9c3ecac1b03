/*
 * Handles the reply to a support request. A successful body is parsed as a JSON array, and when
 * the array has at least one entry a new SupportSender is built through the owning activity to
 * send a fresh request. Transport failures, non-success statuses and unparseable text are only
 * logged.
 */
package tat.example.ildar.seer.menu;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

/**
 * reloads the support conversation when the server returns any entries
 */
public final class SupportLoadCallback implements Callback {

    /**
     * Used only through outer(), which gives this background callback the activity it needs to
     * build the inner SupportSender.
     */
    public final Support_Activity.SupportClientHolder owner;

    public SupportLoadCallback(Support_Activity.SupportClientHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {

        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // Stays empty when the body is null; new JSONArray on an empty string throws
            // JSONException, which is only logged.
            String responseString = "";
            ResponseBody body = response.body();
            if (body != null) {
                responseString = body.string();
            }
            JSONTokener responseTokener = new JSONTokener(responseString);
            JSONArray chatObj;
            chatObj = new JSONArray(responseTokener);
            if (chatObj.length() != 0) {
                // The sender has its own OkHttpClient, and its send() queues a request whose reply
                // goes to SupportSendCallback, not back here.
                owner.outer().new SupportSender().send();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
