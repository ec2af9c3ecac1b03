package validation;

/**
 * One colour channel of a generated avatar, made from id digits. The digits appended to sb are
 * read as a decimal number n, and the channel is offset + (n * scale) % (256 - offset), so it
 * always lies between offset and 255. City_Messages_List_Activity.createAvatar passes scale 2 and
 * offset 50: the digits "7" after "3" give 37 and the channel 50 + 74 = 124.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    public static int computeChannel(int scale, int offset, String digit, StringBuilder sb) {
        final int n = Integer.parseInt(sb.append(digit).toString());
        return offset + (n * scale) % (256 - offset);
    }
}
