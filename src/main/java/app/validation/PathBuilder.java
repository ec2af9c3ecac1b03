package app.validation;

/**
 * Joins the parts of an image address onto sb, e.g. base + "images/users/avatars/small/" +
 * "123" + "/"; callers append the file name.
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    public static StringBuilder build(StringBuilder sb, String base, String dir, String name, String end) {
        return sb.append(base).append(dir).append(name).append(end);
    }

    public static StringBuilder buildPath(StringBuilder sb, String base, String dir, String name, String end) {
        return build(sb, base, dir, name, end);
    }
}
