package app.validation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import y6.u_2;
import y6.w_2;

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

    public static void buildUrl(StringBuilder sb, String base, String path, w_2.a_2 builder) {
        builder.d(sb.append(base).append(path).toString());
    }

    public static Call newCall(OkHttpClient client, OkHttpClient client2, Request request) {
        client.getClass();
        return client2.newCall(request);
    }

    public static C6.e_2 newCall(u_2 client, u_2 client2, w_2 request) {
        client.getClass();
        return new C6.e_2(client2, request);
    }
}
