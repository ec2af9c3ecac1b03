/*
 * Bundles several unrelated deferred actions into one Runnable. The integer type chosen at
 * construction picks the branch in run, and target is cast to the class that branch expects. Each
 * caller must therefore pair a type with a matching object, or the cast throws ClassCastException.
 * Types 0 to 3 each have their own branch, and any other value falls to the default, which
 * refreshes a groups list.
 */
package app.messaging;

import app.groups.listeners.ImageLoadCallback;
import com.squareup.picasso.Picasso;
import app.validation.PrefsUtil;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collection;
import java.util.HashSet;

import tat.example.ildar.seer.groups.CreateResultCallback;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Groups_List_Activity;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final int type;

    public DispatchTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                if (messaging.g.b()) {
                    messaging.e();
                }
                break;
            case 1:
                Group_Change_Activity activity = (Group_Change_Activity) this.target;
                activity.nameView.setText(activity.groupName);
                activity.descriptionView.setText(activity.groupDescription);
                // The avatar URL is built from the server base URL, a fixed path and the group id;
                // a groupId of 42 gives serverUrl followed by images/groups/avatars/small/42.jpg.
                Picasso.get().load(activity.serverUrl + "images/groups/avatars/small/" + activity.groupId + ".jpg").into(activity.avatarView, new ImageLoadCallback());
                return;
            case 2:
                ((CreateResultCallback) this.target).listener.activity.progressView.setVisibility(4);
                break;
            case 3:
                Group_Messages_List_Activity activity2 = (Group_Messages_List_Activity) this.target;
                String groupId = activity2.groupId;
                // When the key is missing, nothing is written and updateFollowState is not called.
                if (activity2.preferences.contains("followgroupid")) {
                    // The stored set is copied so the removal works on a separate set before it is
                    // written back; removing an id that is absent leaves the contents as they
                    // were.
                    HashSet hashSet = new HashSet((Collection) PrefsUtil.getStringSet(activity2.preferences, "followgroupid"));
                    hashSet.remove(groupId);
                    activity2.preferences.edit().putStringSet("followgroupid", hashSet).apply();
                    activity2.updateFollowState();
                    return;
                }
                return;
            default:
                Groups_List_Activity.refreshList((Groups_List_Activity) this.target);
                return;
        }
    }
}
