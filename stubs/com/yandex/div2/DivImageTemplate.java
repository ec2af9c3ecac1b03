// Stand-in for DivKit's DivImageTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivImageTemplate {
    public static boolean E(List list) {
        return false;
    }

    public static boolean i(List list) {
        return false;
    }

    public static boolean s(List list) {
        return false;
    }

    public static boolean y(List list) {
        return false;
    }
}
