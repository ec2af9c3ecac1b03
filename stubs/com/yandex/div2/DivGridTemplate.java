// Stand-in for DivKit's DivGridTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivGridTemplate {
    public static boolean E(List list) {
        return false;
    }

    public static boolean c(Long value) {
        return false;
    }

    public static boolean j(List list) {
        return false;
    }

    public static boolean m(List list) {
        return false;
    }

    public static boolean q(List list) {
        return false;
    }

    public static boolean w(List list) {
        return false;
    }

    public static boolean x(List list) {
        return false;
    }
}
