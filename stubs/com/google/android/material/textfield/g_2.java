// Stand-in for Material's clear-text end-icon delegate (R8 name textfield.g): the edit text e and the refresh q().
package com.google.android.material.textfield;

import android.widget.EditText;

public class g_2 {
    public EditText e;

    public void q() {
    }
}
