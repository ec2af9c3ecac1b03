// Stand-in for DivKit's DivSelect (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivSelect {
    public static boolean h(Double value) {
        return false;
    }
}
