package app.validation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The request plumbing every screen shares: a request's URL is the server's base (ending in "/")
 * followed by the script's path, and a call is the client's new call for the request. The first
 * client is only checked for null.
 */
public final class RequestSender {

    private RequestSender() {
    }

    public static void buildUrl(StringBuilder sb, String base, String path, Request.Builder builder) {
        builder.url(sb.append(base).append(path).toString());
    }

    public static Call newCall(OkHttpClient client, OkHttpClient client2, Request request) {
        client.getClass();
        return client2.newCall(request);
    }
}
