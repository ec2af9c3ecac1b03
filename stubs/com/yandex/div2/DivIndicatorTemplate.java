// Stand-in for DivKit's DivIndicatorTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivIndicatorTemplate {
    public static boolean b(List list) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static boolean d(List list) {
        return false;
    }

    public static boolean h(List list) {
        return false;
    }

    public static boolean m(Long value) {
        return false;
    }
}
