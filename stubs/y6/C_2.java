// Stand-in for OkHttp's ResponseBody under its obfuscated name y6.C_2: f() = string(); hands on to okhttp3.
package y6;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class C_2 {
    public final ResponseBody body;

    public C_2(ResponseBody body) {
        this.body = body;
    }

    public String f() throws IOException {
        return body.string();
    }
}
