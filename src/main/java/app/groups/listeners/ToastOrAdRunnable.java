/*
 * Runs one of two actions chosen by kind, casting target and payload to match. Kind 0 replaces any
 * toast the hashtag list activity is showing with a new centred one built from the payload text.
 * Other kinds pass target and payload to zs1.a_2.h.
 */
package app.groups.listeners;

import android.view.WindowManager;
import android.widget.Toast;

import com.yandex.mobile.ads.impl.fr;
import com.yandex.mobile.ads.impl.zs1;

import java.util.ArrayList;

import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;

// Kinds: 0 = show a toast in the hashtag list, otherwise pass the payload to zs1.a_2.h.
public final class ToastOrAdRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ToastOrAdRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                String toastText = (String) payload;
                ArrayList list = Group_HashTags_List_Activity.hashTags;
                Group_HashTags_List_Activity activity = (Group_HashTags_List_Activity) target;
                try {
                    if (!activity.isFinishing()) {
                        Toast t = activity.toast;
                        // Cancelling the previous toast stops a quick series of messages from
                        // queueing. The new toast is stored so that the next run can cancel it.
                        if (t != null) t.cancel();
                        Toast toast = My_Profile_Activity.ToastFactory.create(activity, toastText);
                        activity.toast = toast;
                        // 17 is Gravity.CENTER, which places the toast in the middle of the screen
                        // with no offset.
                        toast.setGravity(17, 0, 0);
                        activity.toast.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    // The activity is no longer attached; nothing to show.
                }
                break;
            }
            default: {
                zs1.a_2.h((zs1.a_2) target, (fr) payload);
                break;
            }
        }
    }
}
