// Stand-in for GMS Tasks' Tasks (used only inside the Firebase Messaging fragments): forResult only.
package app.tasks;

public class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>();
    }
}
