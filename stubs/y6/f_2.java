// Stand-in for OkHttp's Callback under its obfuscated name y6.f_2: d = onFailure, f = onResponse; hands on to okhttp3.
package y6;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface f_2 extends Callback {

    void d(IOException e);

    void f(A_2 response);

    @Override
    default void onFailure(Call call, IOException e) {
        d(e);
    }

    @Override
    default void onResponse(Call call, Response response) {
        try (Response closed = response) {
            f(new A_2(closed));
        }
    }
}
