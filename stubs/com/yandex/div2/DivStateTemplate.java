// Stand-in for DivKit's DivStateTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivStateTemplate {
    public static boolean b(List list) {
        return false;
    }

    public static boolean f(List list) {
        return false;
    }

    public static boolean m(List list) {
        return false;
    }

    public static boolean r(List list) {
        return false;
    }

    public static boolean t(List list) {
        return false;
    }

    public static final class StateTemplate {
        public static boolean a(List list) {
            return false;
        }
    }
}
