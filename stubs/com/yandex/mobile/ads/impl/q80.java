// Stand-in for a Yandex Mobile Ads internal click target (R8 name q80): its click hook does nothing.
package com.yandex.mobile.ads.impl;

import android.view.View;

public class q80 {
    public static void b(q80 target, View view) {
    }
}
