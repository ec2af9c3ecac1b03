// Stand-in for DivKit's DivGalleryTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivGalleryTemplate {
    public static boolean E(Long value) {
        return false;
    }

    public static boolean j(Long value) {
        return false;
    }

    public static boolean m(Long value) {
        return false;
    }

    public static boolean t(Long value) {
        return false;
    }
}
