// Stand-in for the Yandex-shaded ExoPlayer DRM event type (R8 name f) and its dispatcher hooks, which do nothing.
package com.monetization.ads.exo.drm;

public class f_2 {
    public static class a_2 {
        public static void a(a_2 dispatcher, f_2 listener) {
        }

        public static void d(a_2 dispatcher, f_2 listener) {
        }

        public static void e(a_2 dispatcher, f_2 listener) {
        }
    }
}
