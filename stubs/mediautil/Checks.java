// Stand-in for ExoPlayer's util.Assertions under the pseudonym mediautil.Checks.
package mediautil;

public final class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
