// Replacement server's handlers for the paths of the cities list, city comments, city message creation and feed screens.
package server;

import java.util.Map;

final class CityEndpoints {

    private CityEndpoints() {
    }

    static void register(Map<String, Endpoints.Handler> paths) {
    }
}
