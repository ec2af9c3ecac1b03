/*
 * Reads the body of a successful support request as text and posts it, with code 0, to
 * SupportResponseTask on the main thread. Transport failures and non-success statuses are only
 * logged.
 */
package tat.example.ildar.seer.menu;

import app.tasks.SupportResponseTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

/**
 * hands the support conversation received from the server to the UI thread
 */
public final class SupportSendCallback implements Callback {

    public final Support_Activity.SupportSender owner;

    public SupportSendCallback(Support_Activity.SupportSender owner) {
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
            // A missing body reaches the task as an empty string, never null.
            String responseString = "";
            ResponseBody body = response.body();
            if (body != null) {
                responseString = body.string();
            }
            owner.outer().runOnUiThread(new SupportResponseTask(this, 0, responseString));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
