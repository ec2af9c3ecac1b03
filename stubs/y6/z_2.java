// Stand-in for OkHttp's RequestBody companion under its obfuscated name y6.z_2 (a_2.a = RequestBody.create(String, MediaType)); hands on to okhttp3.
package y6;

import okhttp3.RequestBody;

public final class z_2 {
    public static final class a_2 {
        public static y_2 a(String content, s_2 mediaType) {
            return new y_2(RequestBody.create(content, mediaType.mediaType));
        }
    }
}
