package messaging;

/**
 * Text joins used when building message links.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** first followed by second, e.g. ("&msgid=", "42") gives "&msgid=42". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
