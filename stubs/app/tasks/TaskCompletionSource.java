// Stand-in for GMS Tasks' TaskCompletionSource (used only inside the Firebase Messaging fragments): no member is used.
package app.tasks;

public class TaskCompletionSource {
}
