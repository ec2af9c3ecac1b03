// Stand-in for an AndroidX Activity internal (R8 name activity.g): its static hook b does nothing.
package androidx.activity;

public class g_2 {
    public static void b(g_2 target) {
    }
}
