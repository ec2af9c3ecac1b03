// Stand-in for DivKit's DivChangeBoundsTransitionTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivChangeBoundsTransitionTemplate {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean c(Long value) {
        return false;
    }
}
