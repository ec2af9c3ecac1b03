// Stand-in for a Yandex-shaded ExoPlayer DRM helper (R8 name z): its release hook does nothing.
package com.monetization.ads.exo.drm;

public class z_2 {
    public static void a() {
    }
}
