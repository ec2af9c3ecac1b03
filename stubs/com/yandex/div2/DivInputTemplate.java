// Stand-in for DivKit's DivInputTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivInputTemplate {
    public static boolean G(Long value) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static boolean h(Long value) {
        return false;
    }

    public static boolean n(String value) {
        return false;
    }

    public static boolean q(Long value) {
        return false;
    }

    public static boolean r(Long value) {
        return false;
    }

    public static boolean v(Long value) {
        return false;
    }

    public static boolean z(Long value) {
        return false;
    }
}
