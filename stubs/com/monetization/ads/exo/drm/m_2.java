// Stand-in for the Yandex-shaded ExoPlayer ExoMediaDrm (R8 name m) and its Provider interface.
package com.monetization.ads.exo.drm;

import java.util.UUID;

public class m_2 {
    public interface c_2 {
        m_2 a(UUID uuid);
    }
}
