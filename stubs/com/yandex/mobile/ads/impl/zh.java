// Stand-in for a Yandex Mobile Ads internal bundleable type (R8 name zh) and its creator interface.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public class zh {
    public interface a_2 {
        zh fromBundle_2(Bundle bundle);
    }
}
