// Stand-in for OkHttp's MediaType under its obfuscated name y6.s_2 (a_2.b = MediaType.get); hands on to okhttp3.
package y6;

import okhttp3.MediaType;

public final class s_2 {
    public final MediaType mediaType;

    s_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static final class a_2 {
        public static s_2 b(String type) {
            return new s_2(MediaType.get(type));
        }
    }
}
