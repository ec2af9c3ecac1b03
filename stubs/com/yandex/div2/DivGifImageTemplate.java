// Stand-in for DivKit's DivGifImageTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivGifImageTemplate {
    public static boolean B(Long value) {
        return false;
    }

    public static boolean a(List list) {
        return false;
    }

    public static boolean b(Long value) {
        return false;
    }

    public static boolean m(List list) {
        return false;
    }

    public static boolean t(List list) {
        return false;
    }

    public static boolean v(List list) {
        return false;
    }
}
