// Stand-in for DivKit's DivEdgeInsets (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivEdgeInsets {
    public static boolean d(Long value) {
        return false;
    }

    public static boolean h(Long value) {
        return false;
    }

    public static boolean l(Long value) {
        return false;
    }
}
