// Stand-in for DivKit's DivFocus (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivFocus {
    public static final class NextFocusIds {
        public static boolean a(String value) {
            return false;
        }

        public static boolean b(String value) {
            return false;
        }
    }
}
