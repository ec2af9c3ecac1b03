// Stand-in for DivKit's DivInputValidatorRegexTemplate (library internal; only its R8-renamed validator checks are named here): no check is done, each returns false.
package com.yandex.div2;

public final class DivInputValidatorRegexTemplate {
    public static boolean a(String value) {
        return false;
    }

    public static boolean c(String value) {
        return false;
    }
}
