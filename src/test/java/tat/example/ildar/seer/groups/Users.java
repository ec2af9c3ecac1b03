package tat.example.ildar.seer.groups;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

/** Each group test acts as its own user, so the data of one test does not show in another. */
final class Users {

    private Users() {
    }

    /** Makes the device's Android id hexId (after TestHost.start) and returns the app's user id for it. */
    static String become(String hexId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, hexId);
        return String.valueOf(Long.parseUnsignedLong(hexId, 16) & Long.MAX_VALUE);
    }
}
