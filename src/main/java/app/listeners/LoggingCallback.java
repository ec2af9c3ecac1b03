package app.listeners;

import java.io.IOException;

import http.Callback;
import http.HttpResponse;

/**
 * Fire-and-forget callback: failures are only printed and responses are ignored.
 */
public final class LoggingCallback implements Callback {
    @Override
    public final void onFailure(IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(HttpResponse response) {
    }
}
