// Stand-in for DivKit's DivWrapContentSizeTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivWrapContentSizeTemplate {
    public static final class ConstraintSizeTemplate {
        public static boolean a(Long value) {
            return false;
        }

        public static boolean b(Long value) {
            return false;
        }
    }
}
