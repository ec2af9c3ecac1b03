// Stand-in for a Yandex Mobile Ads internal type (R8 name rc0): only passed to w31.b.
package com.yandex.mobile.ads.impl;

public class rc0 {
}
