/*
 * Runs one UI step on a target whose type depends on mode: showing a sending progress dialog,
 * hiding a profile progress bar, calling a static helper, or requesting a layout pass.
 */
package app.listeners;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.R;

public final class DialogTask implements Runnable {
    public final int mode;
    public final Object target;

    public DialogTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        City_Create_Message_Activity.MessageSendListener listener;
        AppCompatActivity activity;
        switch (mode) {
            case 0:
                listener = (City_Create_Message_Activity.MessageSendListener) target;
                // The dialog is kept on the listener so that later code can dismiss it;
                // SetImageStatusTask passes listener.dialog to dismissDialog.
                listener.dialog = new ProgressDialog(activity = listener.owner);
                listener.dialog.setMessage(activity.getResources().getString(R.string.sending_message));
                listener.dialog.show();
                break;
            case 1:
                ((tat.example.ildar.seer.profile
                        .ProfileStatusCallback) target).owner.outer.progressBar
                        .setVisibility(4);
                break;
            case 2:
                androidx.activity.g_2.b((androidx.activity.g_2) target);
                break;
            default:
                ((ViewPagerFixedSizeLayout) target).requestLayout();
                break;
        }
    }
}
