// Stand-in for DivKit's DivCustomTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivCustomTemplate {
    public static boolean j(List list) {
        return false;
    }
}
