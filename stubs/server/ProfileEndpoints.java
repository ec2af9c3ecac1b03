// Replacement server's handlers for the paths of the own profile and support screens.
package server;

import java.util.Map;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
    }
}
