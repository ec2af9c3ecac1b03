// Stand-in for a Material time-picker internal (R8 name timepicker.d): its hook h() does nothing.
package com.google.android.material.timepicker;

public class d_2 {
    public void h() {
    }
}
