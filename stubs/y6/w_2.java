// Stand-in for OkHttp's Request under its obfuscated name y6.w_2 (a_2 = Builder with d = url, c = method, a = build); hands on to okhttp3.
package y6;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class w_2 {
    public final Request request;

    w_2(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 d(String url) {
            builder.url(url);
            return this;
        }

        public a_2 c(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }

        public w_2 a() {
            return new w_2(builder.build());
        }
    }
}
