// Stand-in for DivKit's DivFocusTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivFocusTemplate {
    public static final class NextFocusIdsTemplate {
        public static boolean b(String value) {
            return false;
        }

        public static boolean g(String value) {
            return false;
        }

        public static boolean h(String value) {
            return false;
        }
    }
}
