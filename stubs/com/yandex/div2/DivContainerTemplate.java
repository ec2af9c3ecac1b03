// Stand-in for DivKit's DivContainerTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivContainerTemplate {
    public static boolean a(List list) {
        return false;
    }

    public static boolean h(List list) {
        return false;
    }

    public static boolean p(List list) {
        return false;
    }

    public static boolean q(List list) {
        return false;
    }
}
