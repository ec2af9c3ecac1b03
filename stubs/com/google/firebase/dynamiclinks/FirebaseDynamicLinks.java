// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks: hands out link builders (the long link is built locally; shortening is the app's own REST call).
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
