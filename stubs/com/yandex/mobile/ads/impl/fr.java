// Stand-in for a Yandex Mobile Ads internal type (R8 name fr): only passed to zs1.a_2.h.
package com.yandex.mobile.ads.impl;

public class fr {
}
