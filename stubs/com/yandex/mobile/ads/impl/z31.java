// Stand-in for a Yandex Mobile Ads internal (R8 name z31): its deferred hook does nothing.
package com.yandex.mobile.ads.impl;

public class z31 {
    public static void d(z31 target) {
    }
}
