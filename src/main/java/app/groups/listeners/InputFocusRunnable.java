package app.groups.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import tat.example.ildar.seer.groups.Group_Create_Message_Activity;

/**
 * Kind 0 (the only kind in use) gives the message input the focus and opens the keyboard on it,
 * so the user can type the hashtag that was just started.
 */
public final class InputFocusRunnable implements Runnable {
    public final int kind;
    public final Group_Create_Message_Activity activity;

    public InputFocusRunnable(int kind, Group_Create_Message_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                EditText input = activity.messageInput;
                input.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) {
                    // 1 is InputMethodManager.SHOW_IMPLICIT.
                    keyboard.showSoftInput(input, 1);
                }
                break;
            }
        }
    }
}
