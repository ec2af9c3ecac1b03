// Stand-in for a Yandex Mobile Ads internal (R8 name w31): its deferred hook does nothing.
package com.yandex.mobile.ads.impl;

public class w31 {
    public static void b(w31 target, rc0 value) {
    }
}
