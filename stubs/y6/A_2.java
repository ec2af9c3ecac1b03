// Stand-in for OkHttp's Response under its obfuscated name y6.A_2: d() = isSuccessful(), i = body; hands on to okhttp3.
package y6;

import okhttp3.Response;

public final class A_2 {
    public final Response response;
    public final C_2 i;

    public A_2(Response response) {
        this.response = response;
        this.i = response.body() == null ? null : new C_2(response.body());
    }

    public boolean d() {
        return response.isSuccessful();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
