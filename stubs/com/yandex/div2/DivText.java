// Stand-in for DivKit's DivText (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivText {
    public static boolean h(List list) {
        return false;
    }

    public static boolean j(String value) {
        return false;
    }

    public static boolean k(Long value) {
        return false;
    }

    public static boolean r(String value) {
        return false;
    }

    public static boolean t(Double value) {
        return false;
    }

    public static boolean v(List list) {
        return false;
    }

    public static final class Ellipsis {
        public static boolean b(String value) {
            return false;
        }

        public static boolean c(List list) {
            return false;
        }

        public static boolean d(List list) {
            return false;
        }

        public static boolean e(List list) {
            return false;
        }
    }
}
