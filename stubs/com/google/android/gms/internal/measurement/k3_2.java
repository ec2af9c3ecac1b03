// Stand-in for an R8-outlined arithmetic helper from GMS measurement (R8 name k3): returns 0.
package com.google.android.gms.internal.measurement;

public class k3_2 {
    public static int w(int value) {
        return 0;
    }
}
