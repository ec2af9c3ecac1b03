// Stand-in for ExoPlayer's util.Log under the pseudonym app.player.util.PlayerLog: writes to Logcat.
package app.player.util;

import android.util.Log;

public final class PlayerLog {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
