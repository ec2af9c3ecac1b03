// Stand-in for an AppCompat widget internal (R8 name widget.j0): its c(boolean) hook does nothing.
package androidx.appcompat.widget;

public class j0_2 {
    public void c(boolean value) {
    }
}
