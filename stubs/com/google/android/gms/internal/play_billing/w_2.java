// Stand-in for an R8-outlined arithmetic helper from GMS Play Billing (R8 name w): returns 0.
package com.google.android.gms.internal.play_billing;

public class w_2 {
    public static int v(int value) {
        return 0;
    }
}
