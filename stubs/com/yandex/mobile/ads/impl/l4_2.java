// Stand-in for a Yandex Mobile Ads internal (R8 name l4): its nested bundle reader builds nothing.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public class l4_2 {
    public static class a_2 {
        public static zh b(Bundle bundle) {
            return null;
        }
    }
}
