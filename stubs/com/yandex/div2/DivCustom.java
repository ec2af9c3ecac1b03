// Stand-in for DivKit's DivCustom (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivCustom {
    public static boolean c(List list) {
        return false;
    }

    public static boolean d(List list) {
        return false;
    }

    public static boolean e(List list) {
        return false;
    }

    public static boolean g(Long value) {
        return false;
    }

    public static boolean k(Long value) {
        return false;
    }
}
