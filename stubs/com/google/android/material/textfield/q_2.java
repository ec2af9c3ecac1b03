// Stand-in for a Material text-field end-icon internal (R8 name textfield.q): its hook u() does nothing.
package com.google.android.material.textfield;

public class q_2 {
    public void u() {
    }
}
