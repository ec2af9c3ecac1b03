// Stand-in for DivKit's DivSeparatorTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivSeparatorTemplate {
    public static boolean d(List list) {
        return false;
    }

    public static boolean g(List list) {
        return false;
    }

    public static boolean j(List list) {
        return false;
    }

    public static boolean v(List list) {
        return false;
    }

    public static boolean x(List list) {
        return false;
    }
}
