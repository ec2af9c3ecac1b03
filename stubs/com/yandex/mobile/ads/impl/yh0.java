// Stand-in for a Yandex Mobile Ads internal (R8 name yh0): its nested bundle readers build nothing.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public class yh0 {
    public static class b_2 {
        public static zh b(Bundle bundle) {
            return null;
        }
    }

    public static class e_2 {
        public static zh b(Bundle bundle) {
            return null;
        }
    }

    public static class h_2 {
        public static zh b(Bundle bundle) {
            return null;
        }
    }
}
