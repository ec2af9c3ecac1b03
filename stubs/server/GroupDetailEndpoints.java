// Replacement server's handlers for the paths of the group comments, group create and change, and hashtag screens.
package server;

import java.util.Map;

final class GroupDetailEndpoints {

    private GroupDetailEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
    }
}
