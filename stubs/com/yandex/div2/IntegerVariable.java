// Stand-in for DivKit's IntegerVariable (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class IntegerVariable {
    public static boolean a(String value) {
        return false;
    }

    public static boolean b(String value) {
        return false;
    }
}
