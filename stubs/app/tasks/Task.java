// Stand-in for GMS Tasks' Task (used only inside the Firebase Messaging fragments): a plain result holder.
package app.tasks;

public class Task<T> {
}
