// Stand-in for Google Sign-In's GoogleSignInOptions: which account data a sign-in asks for (kept, not enforced).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, false);

    public final boolean requestsProfile;
    public final boolean requestsEmail;

    GoogleSignInOptions(boolean requestsProfile, boolean requestsEmail) {
        this.requestsProfile = requestsProfile;
        this.requestsEmail = requestsEmail;
    }

    public static final class Builder {
        private boolean profile;
        private boolean email;

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            profile = options.requestsProfile;
            email = options.requestsEmail;
        }

        /**
         * Does nothing here, whereas the Sign-In SDK's builder adds the openid scope so the
         * account id is requested.
         */
        public Builder requestId() {
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(profile, email);
        }
    }
}
