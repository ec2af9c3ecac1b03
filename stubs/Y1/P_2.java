// Stand-in for ExoPlayer's util.Util (R8 name Y1.P_2): a is the device's SDK level.
package Y1;

import android.os.Build;

public final class P_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
