package app.ui.handlers;

import tat.example.ildar.seer.Main_Activity;

/**
 * Fills signInAccount from the sign-in API's static call, passing the activity.
 */
public final class GoogleSignInInitRunnable implements Runnable {

    private final Main_Activity activity;

    public GoogleSignInInitRunnable(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Main_Activity $this$atTarget = this.activity;
        $this$atTarget.signInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount($this$atTarget);
    }
}
