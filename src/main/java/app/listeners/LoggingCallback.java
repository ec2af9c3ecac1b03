package app.listeners;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Fire-and-forget callback: failures are only printed and responses are closed unread.
 */
public final class LoggingCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.close();
    }
}
