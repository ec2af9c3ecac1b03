// Stand-in for OkHttp's MultipartBody under its obfuscated name y6.t_2 (g = FORM; a_2 = Builder with d = setType, a = addFormDataPart, c = build); hands on to okhttp3.
package y6;

import okhttp3.MultipartBody;

public final class t_2 extends y_2 {
    public static final s_2 g = new s_2(MultipartBody.FORM);

    t_2(MultipartBody body) {
        super(body);
    }

    public static final class a_2 {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public a_2 d(s_2 type) {
            builder.setType(type.mediaType);
            return this;
        }

        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public t_2 c() {
            return new t_2(builder.build());
        }
    }
}
