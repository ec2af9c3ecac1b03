// Stand-in for DivKit's DivImage (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivImage {
    public static boolean a(List list) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static boolean e(List list) {
        return false;
    }

    public static boolean g(List list) {
        return false;
    }
}
