// Stand-in for DivKit's DivFixedLengthInputMaskTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

import java.util.List;

public final class DivFixedLengthInputMaskTemplate {
    public static boolean b(List list) {
        return false;
    }

    public static boolean c(String value) {
        return false;
    }

    public static boolean d(List list) {
        return false;
    }

    public static boolean f(String value) {
        return false;
    }
}
