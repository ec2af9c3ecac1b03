// Stand-in for DivKit's DivAppearanceSetTransitionTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivAppearanceSetTransitionTemplate {
    public static boolean a(List list) {
        return false;
    }

    public static boolean b(List list) {
        return false;
    }
}
