// Stand-in for a Yandex Mobile Ads internal click target (R8 name j0): its click hooks do nothing.
package com.yandex.mobile.ads.impl;

import android.view.View;

public class j0_2 {
    public static void c(j0_2 target, View view) {
    }

    public static void d(j0_2 target, View view) {
    }
}
