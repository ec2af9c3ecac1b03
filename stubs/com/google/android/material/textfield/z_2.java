// Stand-in for Material's password-toggle end-icon delegate (R8 name textfield.z): the edit text f and the refresh q().
package com.google.android.material.textfield;

import android.widget.EditText;

public class z_2 {
    public EditText f;

    public void q() {
    }
}
