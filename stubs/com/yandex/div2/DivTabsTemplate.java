// Stand-in for DivKit's DivTabsTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivTabsTemplate {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean g(List list) {
        return false;
    }

    public static boolean k(Long value) {
        return false;
    }

    public static boolean p(List list) {
        return false;
    }
}
