// Stand-in for DivKit's DivStrokeTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivStrokeTemplate {
    public static boolean b(Long value) {
        return false;
    }
}
