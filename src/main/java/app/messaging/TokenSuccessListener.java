package app.messaging;

import app.tasks.SuccessListener;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Syncs topics only while messaging.g.b() holds when the task succeeds. The result must be a
 * TopicsSyncer.
 */
public final class TokenSuccessListener implements SuccessListener {
    public final FirebaseMessaging messaging;

    public TokenSuccessListener(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public final void onSuccess(Object o) {
        TopicsSyncer topicsSyncer = (TopicsSyncer) o;
        if (this.messaging.g.b()) {
            topicsSyncer.syncIfNeeded();
        }
    }
}
