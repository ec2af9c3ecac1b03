/*
 * OkHttp callback that prints the stack trace when a call fails and does nothing with a response.
 */
package app.groups.listeners;

import java.io.IOException;

public final class ErrorLoggingCallback implements okhttp3.Callback {
    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
    }
}
