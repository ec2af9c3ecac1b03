/*
 * Follows the same single-Runnable dispatch as DispatchTask: type selects a branch of run, and
 * target is cast to the class that branch expects. Type 0 does a one-time notification delegation
 * setup. It reads a boolean from the app's manifest metadata and, on API 29 and above, runs a
 * NotificationDelegationTask with it. Types 1 to 4 act on activities or an ExoPlayer UI object.
 * Any other value hands a ScheduledTask to its own executor.
 */
package app.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.scheduling.ScheduledTask;
import app.scheduling.ScheduledTaskRunnable;
import app.tasks.TaskCompletionSource;
import app.tasks.Tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import tat.example.ildar.seer.groups.CreateRetryCallback;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Groups_List_Activity;

public final class InitTask implements Runnable {
    public final Object target;
    public final int type;

    public InitTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (type) {
            case 0:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when no application context is available.
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Skips the whole setup once the proxy_notification_initialized flag in the
                // Firebase messaging preferences is true; this method reads that flag but never
                // writes it.
                if (applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    return;
                }
                // Stays true unless the manifest metadata holds the delegation key: a missing
                // package manager, missing metadata, an absent key or a NameNotFoundException all
                // leave it enabled.
                boolean delegationEnabled = true;
                try {
                    BaseBundle bundle;
                    Context applicationContext2 = context.getApplicationContext();
                    PackageManager packageManager = applicationContext2.getPackageManager();
                    if (packageManager != null) {
                        // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                        // applicationInfo.metaData to be filled.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                        if (!(applicationInfo == null || (bundle = applicationInfo.metaData) == null)) {
                            delegationEnabled = bundle.containsKey("firebase_messaging_notification_delegation_enabled") ? applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled") : true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                }
                // Delegation is attempted only on API level 29 and above, and this method does not
                // look at the completion source afterwards.
                if (Build.VERSION.SDK_INT >= 29) {
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    new NotificationDelegationTask(context, delegationEnabled, taskCompletionSource).run();
                    return;
                } else {
                    Tasks.forResult(null);
                    return;
                }
            case 1:
                ((CreateRetryCallback) obj).listener.activity.progressView.setVisibility(4);
                return;
            case 2:
                Group_Messages_List_Activity activity = (Group_Messages_List_Activity) obj;
                // The preferences field is assigned before the other setup calls; DispatchTask
                // type 3 also reads it.
                activity.preferences = activity.getSharedPreferences("mysettings", 0);
                activity.initViews();
                activity.initListeners();
                activity.loadMessages();
                activity.updateFollowState();
                return;
            case 3:
                Groups_List_Activity.refreshList((Groups_List_Activity) obj);
                return;
            case 4:
                ((com.google.android.exoplayer2.ui.d_2) obj).o();
                return;
            default:
                ScheduledTask scheduledTask = (ScheduledTask) obj;
                // The task is wrapped in a ScheduledTaskRunnable and submitted to the task's own
                // executor instead of being run directly here.
                scheduledTask.executor.execute(new ScheduledTaskRunnable(scheduledTask));
                return;
        }
    }
}
