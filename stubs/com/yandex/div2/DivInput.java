// Stand-in for DivKit's DivInput (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivInput {
    public static boolean a(Double value) {
        return false;
    }

    public static boolean d(Long value) {
        return false;
    }

    public static boolean m(Double value) {
        return false;
    }
}
