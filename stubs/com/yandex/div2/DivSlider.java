// Stand-in for DivKit's DivSlider (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivSlider {
    public static boolean d(Long value) {
        return false;
    }

    public static boolean k(List list) {
        return false;
    }
}
