// Stand-in for DivKit's DivGallery (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivGallery {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean b(Long value) {
        return false;
    }

    public static boolean c(Long value) {
        return false;
    }

    public static boolean f(Long value) {
        return false;
    }

    public static boolean g(Long value) {
        return false;
    }
}
