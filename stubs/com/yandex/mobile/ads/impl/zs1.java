// Stand-in for a Yandex Mobile Ads internal (R8 name zs1): its nested deferred hook does nothing.
package com.yandex.mobile.ads.impl;

public class zs1 {
    public static class a_2 {
        public static void h(a_2 target, fr value) {
        }
    }
}
