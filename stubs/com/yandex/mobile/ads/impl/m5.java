// Stand-in for a Yandex Mobile Ads internal type (R8 name m5): only passed to wi.b.
package com.yandex.mobile.ads.impl;

public class m5 {
}
