// Stand-in for DivKit's DivScaleTransitionTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivScaleTransitionTemplate {
    public static boolean b(Double value) {
        return false;
    }

    public static boolean d(Double value) {
        return false;
    }

    public static boolean g(Long value) {
        return false;
    }

    public static boolean i(Long value) {
        return false;
    }
}
