// Stand-in for a Yandex Mobile Ads internal (R8 name wi): its deferred hook does nothing.
package com.yandex.mobile.ads.impl;

public class wi {
    public static void b(wi target, m5 value) {
    }
}
