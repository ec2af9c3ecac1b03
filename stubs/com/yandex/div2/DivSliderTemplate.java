// Stand-in for DivKit's DivSliderTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivSliderTemplate {
    public static boolean A(List list) {
        return false;
    }

    public static boolean a(Double value) {
        return false;
    }

    public static boolean b(Double value) {
        return false;
    }

    public static boolean d(Long value) {
        return false;
    }

    public static boolean f(String value) {
        return false;
    }

    public static boolean q(String value) {
        return false;
    }

    public static boolean r(List list) {
        return false;
    }

    public static boolean s(Long value) {
        return false;
    }
}
