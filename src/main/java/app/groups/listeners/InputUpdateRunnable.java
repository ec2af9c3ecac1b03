package app.groups.listeners;

import android.widget.EditText;

import tat.example.ildar.seer.groups.Group_Create_Message_Activity;

/**
 * Runs once "#" was appended to a non-empty message: the cursor goes to the end of the text as it
 * is then, and the input gets the focus and the keyboard (InputFocusRunnable).
 */
public final class InputUpdateRunnable implements Runnable {
    public final Group_Create_Message_Activity activity;

    public InputUpdateRunnable(Group_Create_Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText input = activity.messageInput;
        input.setSelection(input.getText().length());
        new InputFocusRunnable(0, activity).run();
    }
}
