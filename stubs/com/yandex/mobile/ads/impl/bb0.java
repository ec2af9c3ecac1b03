// Stand-in for a Yandex Mobile Ads internal (R8 name bb0): its deferred hook does nothing.
package com.yandex.mobile.ads.impl;

public class bb0 {
    public static void e(bb0 target) {
    }
}
