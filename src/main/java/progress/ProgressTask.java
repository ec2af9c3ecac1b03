package progress;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tat.example.ildar.seer.cities.City_Create_Message_Activity;

/**
 * Kind 2 ends a sent city message without a photo: the send progress hides, sending is allowed
 * again and the input is emptied, so the same text is not sent twice. The screen stays open for
 * the "message created" toast that follows.
 */
public final class ProgressTask implements Runnable {

    public final int kind;

    public final City_Create_Message_Activity activity;

    public ProgressTask(int kind, City_Create_Message_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            City_Create_Message_Activity activity = this.activity;
            activity.sendProgress.setVisibility(View.INVISIBLE);
            activity.isSending = false;
            activity.messageInput.setText("");
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
            }
        }
    }
}
