// Stand-in for DivKit's DivIndicator (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivIndicator {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean k(Long value) {
        return false;
    }
}
