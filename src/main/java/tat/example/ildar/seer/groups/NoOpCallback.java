/*
 * Callback that only prints the stack trace when a call fails and does nothing when a response
 * arrives.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

public final class NoOpCallback implements okhttp3.Callback {

    public NoOpCallback() {
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
    }

}
