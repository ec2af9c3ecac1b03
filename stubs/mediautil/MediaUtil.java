// Stand-in for ExoPlayer's util.Util under the pseudonym mediautil.MediaUtil: sdkInt is the device's SDK level.
package mediautil;

import android.os.Build;

public final class MediaUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
