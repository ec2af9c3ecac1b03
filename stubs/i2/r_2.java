// Stand-in for a Google Mobile Ads internal flag registry (R8 name i2.r): every flag reads as false.
package i2;

import com.google.android.gms.internal.ads.ha;

public class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    public static class Flags {
        public Object a(ha flag) {
            return Boolean.FALSE;
        }
    }
}
