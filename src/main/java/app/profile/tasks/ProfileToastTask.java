package app.profile.tasks;

import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.profile.My_Profile_Activity;

/**
 * Shows a message of the own profile screen as a centred toast, replacing the previous one. A
 * finishing screen gets no toast.
 */
public final class ProfileToastTask implements Runnable {

    public final My_Profile_Activity activity;
    public final String text;

    public ProfileToastTask(My_Profile_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = this.activity;
        try {
            if (!activity.isFinishing()) {
                Toast previous = activity.toast;
                if (previous != null) {
                    previous.cancel();
                }
                activity.toast = My_Profile_Activity.ToastFactory.create(activity, text);
                // 17 is Gravity.CENTER.
                activity.toast.setGravity(17, 0, 0);
                activity.toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
