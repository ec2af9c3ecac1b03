// Stand-in for DivKit's DivPreloader (library internal): only its finish hook and callback type.
package com.yandex.div.core;

public class DivPreloader {
    public static void a(boolean hasErrors) {
    }

    public interface Callback {
        void finish(boolean hasErrors);
    }
}
