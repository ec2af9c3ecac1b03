/*
 * Stores the account last signed in through Google Sign-In in main.signInAccount.
 * getLastSignedInAccount yields null when nobody is signed in.
 */
package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

public final class GoogleSignInInitRunnable implements Runnable {

    private final Main_Activity main;

    public GoogleSignInInitRunnable(Main_Activity main) {
        this.main = main;
    }

    @Override
    public final void run() {
        main.signInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(main);
    }
}
