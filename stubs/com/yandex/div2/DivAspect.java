// Stand-in for DivKit's DivAspect (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivAspect {
    public static boolean a(Double value) {
        return false;
    }
}
