// Stand-in for DivKit's DivShadowTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivShadowTemplate {
    public static boolean a(Long value) {
        return false;
    }
}
