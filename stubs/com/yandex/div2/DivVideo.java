// Stand-in for DivKit's DivVideo (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivVideo {
    public static boolean b(List list) {
        return false;
    }

    public static boolean i(List list) {
        return false;
    }

    public static boolean j(List list) {
        return false;
    }

    public static boolean k(List list) {
        return false;
    }
}
