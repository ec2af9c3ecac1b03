package app.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Holds the messaging instance, sender id and message for a token request; all fields are final.
 */
public final class TokenRequest {
    public final com.google.firebase.messaging.a_2.a_3 message;
    public final FirebaseMessaging messaging;
    public final String senderId;

    public TokenRequest(FirebaseMessaging messaging, String senderId, com.google.firebase.messaging.a_2.a_3 message) {
        this.messaging = messaging;
        this.senderId = senderId;
        this.message = message;
    }
}
