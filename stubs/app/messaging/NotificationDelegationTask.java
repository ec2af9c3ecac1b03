// Stand-in for the Firebase Messaging notification-delegation setter (library internal): does nothing when run.
package app.messaging;

import android.content.Context;

import app.tasks.TaskCompletionSource;

public class NotificationDelegationTask implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final TaskCompletionSource completion;

    public NotificationDelegationTask(Context context, boolean enabled, TaskCompletionSource completion) {
        this.context = context;
        this.enabled = enabled;
        this.completion = completion;
    }

    @Override
    public void run() {
    }
}
