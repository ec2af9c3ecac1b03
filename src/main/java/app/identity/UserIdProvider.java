package app.identity;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * The id every request sends as "user_id": the device's Android id (hexadecimal, read the same way
 * as City_Messages_List_Activity.getHashedDeviceId reads it) written as a non-negative decimal
 * number, because the app compares it with the server's numeric user ids and parses those with
 * Long.parseLong.
 */
public final class UserIdProvider {

    private UserIdProvider() {
    }

    public static String getUserId(ContentResolver contentResolver) {
        String androidId = Settings.Secure.getString(contentResolver, "android_id");
        return String.valueOf(Long.parseUnsignedLong(androidId, 16) & Long.MAX_VALUE);
    }
}
