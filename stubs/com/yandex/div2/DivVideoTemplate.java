// Stand-in for DivKit's DivVideoTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivVideoTemplate {
    public static boolean A(List list) {
        return false;
    }

    public static boolean B(List list) {
        return false;
    }

    public static boolean E(List list) {
        return false;
    }

    public static boolean b(List list) {
        return false;
    }

    public static boolean c(Long value) {
        return false;
    }

    public static boolean f(List list) {
        return false;
    }

    public static boolean i(String value) {
        return false;
    }

    public static boolean r(List list) {
        return false;
    }
}
