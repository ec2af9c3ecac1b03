// Stand-in for a Yandex Mobile Ads internal (R8 name v31): its deferred hooks do nothing.
package com.yandex.mobile.ads.impl;

public class v31 {
    public static void d(v31 target) {
    }

    public static void f(v31 target) {
    }
}
