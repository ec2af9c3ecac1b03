package app.messaging;

import app.execution.TaskCallbackHolder;
import app.execution.TaskErrorHandler;
import app.resources.ResourceIds;
import app.state.StateSnapshot;
import app.tasks.TaskCompletionSource;
import app.viewmodel.ViewModelHolder;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runnable whose type decides how first and second are cast and used.
 */
public final class WrapperTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public WrapperTask(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                com.google.firebase.messaging.a_2 instance = FirebaseMessaging.n;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                try {
                    // Any Exception from a() fails the completion source instead of escaping run,
                    // so the source is completed either way.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 1:
                ViewModelHolder.ViewModelHolderBuilder builder = (ViewModelHolder.ViewModelHolderBuilder) this.first;
                StateSnapshot snapshot = (StateSnapshot) this.second;
                // take the lock once so the latest state is visible to this thread
                synchronized (snapshot) {
                }
                ViewModelHolder viewModelHolder = builder.holder;
                int apiLevel = ResourceIds.apiLevel;
                // Publishes only after the snapshot's lock has been taken once above.
                viewModelHolder.publish(snapshot);
                return;
            default:
                // Runs first and passes any Exception to the error handler held by second. Errors
                // are not caught and still propagate.
                Runnable runnable = (Runnable) this.first;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskErrorHandler) ((TaskCallbackHolder) this.second).outer).handleError(e);
                    return;
                }
        }
    }
}
