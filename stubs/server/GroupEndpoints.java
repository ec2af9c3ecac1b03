// Replacement server's handlers for the paths of the group list, group messages, message composing, followers and content screens.
package server;

import java.util.Map;

final class GroupEndpoints {

    private GroupEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
    }
}
