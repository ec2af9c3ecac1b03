// Stand-in for Firebase Messaging's FirebaseMessaging internals: the context d, the auto-init flag g and its sync start e().
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public Context d;
    public final AutoInit g = new AutoInit();

    public void e() {
    }

    public static class AutoInit {
        public boolean b() {
            return false;
        }
    }
}
