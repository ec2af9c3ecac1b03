package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/**
 * Kind 0 shows payload (a String) as the city message list's toast: long, centred, replacing the
 * previous one, skipped while the screen finishes. Kind 1 runs off the UI thread: it adds the
 * liked group comment's id to the stored "commidlike" set and reloads the liked ids (the inverse
 * of RemoveLikeRunnable). A target or payload of another type throws ClassCastException.
 */
public final class LikeTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public LikeTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                City_Messages_List_Activity activity = (City_Messages_List_Activity) this.target;
                try {
                    if (!activity.isFinishing()) {
                        Toast toast = activity.toast;
                        if (toast != null) {
                            toast.cancel();
                        }
                        activity.toast = Toast.makeText(activity, (String) this.payload, Toast.LENGTH_LONG);
                        activity.toast.setGravity(Gravity.CENTER, 0, 0);
                        activity.toast.show();
                    }
                } catch (WindowManager.BadTokenException ignored) {
                }
                break;
            }
            default: {
                Group_Comments_List_Activity.CommentViewHolder holder = (Group_Comments_List_Activity.CommentViewHolder) this.target;
                Group_Comments_List_Activity.CommentItem item = (Group_Comments_List_Activity.CommentItem) this.payload;
                Group_Comments_List_Activity activity = holder.activity;
                // A copy is written back, so the set read from the settings is not changed in place.
                Set<String> liked = new HashSet<>(activity.likePrefs.getStringSet("commidlike", new HashSet<>()));
                liked.add(item.id);
                activity.likePrefs.edit().putStringSet("commidlike", liked).apply();
                activity.loadLikedComments();
                break;
            }
        }
    }
}
