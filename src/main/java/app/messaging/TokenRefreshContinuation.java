package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.AppInstance;
import app.tasks.ResultContinuation;
import app.tasks.Task;
import app.tasks.Tasks;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs after a token is fetched. It stores the token and broadcasts NEW_TOKEN when the token
 * differs from the previous one.
 */
public final class TokenRefreshContinuation implements ResultContinuation {
    public final com.google.firebase.messaging.a_2.a_3 message;
    public final FirebaseMessaging messaging;
    public final String senderId;

    public TokenRefreshContinuation(FirebaseMessaging messaging, String senderId, com.google.firebase.messaging.a_2.a_3 message) {
        this.messaging = messaging;
        this.senderId = senderId;
        this.message = message;
    }

    @Override
    public final Task then(Object obj) {
        String str = (String) obj;
        FirebaseMessaging firebaseMessaging = this.messaging;
        Context context = firebaseMessaging.d;
        com.google.firebase.messaging.a_2 tokenStore = FirebaseMessaging.c(context);
        AppInstance appInstance = firebaseMessaging.a;
        // Only the app named [DEFAULT] skips getKey(); every other app is stored under its own
        // key.
        String appKey = "[DEFAULT]".equals(appInstance.getName()) ? "" : appInstance.getKey();
        String appVersion = firebaseMessaging.k.a();
        tokenStore.c(appKey, this.senderId, str, appVersion);
        com.google.firebase.messaging.a_2.a_3 previousToken = this.message;
        // A missing or different previous token counts as new. An unchanged token is stored again
        // but not broadcast.
        if (previousToken == null || !str.equals(previousToken.a)) {
            appInstance.checkNotDeleted();
            String appName = appInstance.name;
            // onNewToken is only dispatched for the default app.
            if ("[DEFAULT]".equals(appName)) {
                // 3 is Log.DEBUG.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    appInstance.checkNotDeleted();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appName);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", str);
                new BroadcastDispatcher(context).dispatch(intent);
            }
        }
        // Returns the token whether or not it changed.
        return Tasks.forResult(str);
    }
}
