// Stand-in for DivKit's DivDisappearActionTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivDisappearActionTemplate {
    public static boolean c(Long value) {
        return false;
    }

    public static boolean h(Long value) {
        return false;
    }
}
