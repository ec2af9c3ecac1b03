// Stand-in for OkHttp's RealCall under its obfuscated name C6.e_2 (new e_2(client, request) = client.newCall(request), e = enqueue); hands on to okhttp3.
package C6;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import y6.f_2;
import y6.w_2;

public final class e_2 {
    public final Call call;

    public e_2(OkHttpClient client, w_2 request) {
        this.call = client.newCall(request.request);
    }

    public void e(f_2 callback) {
        call.enqueue(callback);
    }
}
