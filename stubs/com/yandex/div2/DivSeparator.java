// Stand-in for DivKit's DivSeparator (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivSeparator {
    public static boolean b(List list) {
        return false;
    }

    public static boolean i(Double value) {
        return false;
    }

    public static boolean k(List list) {
        return false;
    }
}
