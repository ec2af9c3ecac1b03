package app.validation;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads a stored string set. Callers check contains(key) first and copy the set before they
 * change it, because the set preferences hand out must not be edited in place.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static Set<String> getStringSet(SharedPreferences preferences, String key) {
        return preferences.getStringSet(key, new HashSet<String>());
    }
}
