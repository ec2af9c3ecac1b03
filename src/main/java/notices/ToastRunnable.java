package notices;

import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.groups.Groups_List_Activity;

/**
 * Shows text as a centred long toast. Kind 1 (the only kind in use) is the group list screen: the
 * previous toast is cancelled first, nothing is shown while the screen is finishing, and a
 * BadTokenException is swallowed, as the other screens' toasts do.
 */
public final class ToastRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final String text;

    public ToastRunnable(Object target, int kind, String text) {
        this.target = target;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                Groups_List_Activity activity = (Groups_List_Activity) target;
                try {
                    if (!activity.isFinishing()) {
                        Toast toast = activity.toast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        // Duration 1 is Toast.LENGTH_LONG, and gravity 17 centres the toast.
                        activity.toast = Toast.makeText(activity, text, 1);
                        activity.toast.setGravity(17, 0, 0);
                        activity.toast.show();
                    }
                } catch (WindowManager.BadTokenException ignored) {
                }
                break;
            }
        }
    }
}
