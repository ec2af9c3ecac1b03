// Stand-in for DivKit's SelectView (library internal): only its R8-renamed click handler.
package com.yandex.div.internal.widget;

import android.view.View;

public class SelectView {
    public static void c(SelectView selectView, View clicked) {
    }
}
