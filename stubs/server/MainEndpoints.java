// Replacement server's handlers for the paths of the map screen (Main_Activity).
package server;

import java.util.Map;

final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
    }
}
