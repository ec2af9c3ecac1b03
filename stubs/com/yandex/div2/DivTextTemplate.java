// Stand-in for DivKit's DivTextTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

/**
 * Every check here ignores its argument and returns false, so each value passed in, nested
 * RangeTemplate ones included, counts as rejected.
 */
public final class DivTextTemplate {
    public static boolean H(List list) {
        return false;
    }

    public static boolean J(Long value) {
        return false;
    }

    public static boolean M(Long value) {
        return false;
    }

    public static boolean g(List list) {
        return false;
    }

    public static boolean h(String value) {
        return false;
    }

    public static boolean i(String value) {
        return false;
    }

    public static boolean k(Long value) {
        return false;
    }

    public static boolean m(List list) {
        return false;
    }

    public static boolean x(List list) {
        return false;
    }

    public static final class RangeTemplate {
        public static boolean c(List list) {
            return false;
        }

        public static boolean d(Long value) {
            return false;
        }

        public static boolean f(Long value) {
            return false;
        }

        public static boolean m(Long value) {
            return false;
        }

        public static boolean n(Long value) {
            return false;
        }
    }
}
