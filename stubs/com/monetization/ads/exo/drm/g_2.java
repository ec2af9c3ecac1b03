// Stand-in for the Yandex-shaded ExoPlayer DRM session manager (R8 name g): only its release interface.
package com.monetization.ads.exo.drm;

public class g_2 {
    public interface b_2 {
        void release();
    }
}
