// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent carries a new local account; signOut forgets the stored one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        GoogleSignIn.remember(this.context);
    }

    /**
     * No sign-in screen exists here: the intent itself is the sign-in result. Handing it back (as the
     * activity result's data) to GoogleSignIn.getSignedInAccountFromIntent signs the account in.
     */
    public Intent getSignInIntent() {
        String id = UUID.randomUUID().toString().replace("-", "");
        String name = "user" + id.substring(0, 8);
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GoogleSignIn.EXTRA_ID, id);
        if (options == null || options.requestsEmail) {
            intent.putExtra(GoogleSignIn.EXTRA_EMAIL, name + "@localhost");
        }
        intent.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(context);
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.forget(context);
        return Tasks.forResult(null);
    }
}
