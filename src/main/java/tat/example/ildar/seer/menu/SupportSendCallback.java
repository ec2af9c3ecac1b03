package tat.example.ildar.seer.menu;

import app.tasks.SupportResponseTask;

import java.io.IOException;

import y6.A_2;
import y6.C_2;
import y6.f_2;

/**
 * hands the support conversation received from the server to the UI thread
 */
public final class SupportSendCallback implements f_2 {

    public final Support_Activity.SupportSender owner;

    public SupportSendCallback(Support_Activity.SupportSender owner) {
        this.owner = owner;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
    }

    /**
     * A non-success status is only logged, and nothing reaches the UI.
     */
    @Override
    public final void f(A_2 response) {

        try {
            if (!response.d()) {
                throw new IOException("Unexpected code " + response);
            }
            String responseString = "";
            C_2 body = response.i;
            if (body != null) {
                responseString = body.f();
            }
            // View changes belong on the UI thread, so the text is posted there. An empty string
            // is posted when there is no body.
            owner.outer().runOnUiThread(new SupportResponseTask(this, 0, responseString));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
