// Stand-in for DivKit's DivRadialGradient (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivRadialGradient {
    public static boolean a(List list) {
        return false;
    }
}
