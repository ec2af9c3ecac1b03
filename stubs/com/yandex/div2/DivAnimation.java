// Stand-in for DivKit's DivAnimation (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivAnimation {
    public static boolean c(Long value) {
        return false;
    }

    public static boolean e(Long value) {
        return false;
    }
}
