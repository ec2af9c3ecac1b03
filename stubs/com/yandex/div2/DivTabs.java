// Stand-in for DivKit's DivTabs (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivTabs {
    public static boolean a(Double value) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static final class Item {
        public static boolean b(String value) {
            return false;
        }
    }

    public static final class TabTitleStyle {
        public static boolean h(Long value) {
            return false;
        }

        public static boolean j(Long value) {
            return false;
        }

        public static boolean k(Long value) {
            return false;
        }

        public static boolean l(Long value) {
            return false;
        }
    }
}
