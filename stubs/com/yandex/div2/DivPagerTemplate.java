// Stand-in for DivKit's DivPagerTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivPagerTemplate {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean c(List list) {
        return false;
    }

    public static boolean f(List list) {
        return false;
    }

    public static boolean r(Double value) {
        return false;
    }

    public static boolean x(List list) {
        return false;
    }

    public static boolean y(Long value) {
        return false;
    }
}
