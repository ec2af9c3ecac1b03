// Stand-in for DivKit's DivSelectTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivSelectTemplate {
    public static boolean c(List list) {
        return false;
    }

    public static boolean j(List list) {
        return false;
    }

    public static boolean v(List list) {
        return false;
    }

    public static boolean x(Long value) {
        return false;
    }

    public static boolean y(Long value) {
        return false;
    }

    public static boolean z(List list) {
        return false;
    }
}
