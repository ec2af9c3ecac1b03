// Stand-in for the Yandex-shaded ExoPlayer media-DRM factory (R8 name n): opens no DRM session.
package com.monetization.ads.exo.drm;

import java.util.UUID;

public class n_2 {
    public static m_2 d(UUID uuid) {
        return null;
    }
}
