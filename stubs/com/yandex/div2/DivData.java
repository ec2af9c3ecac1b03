// Stand-in for DivKit's DivData (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivData {
    public static boolean a(String value) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static boolean e(String value) {
        return false;
    }
}
