// Replacement for the app's PHP backend and Firebase's short-link service (servers that can't be had): a JDK HTTP server, data in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves http://127.0.0.1:port/{site}/{app path}: every first path segment is a separate site
 * with its own data (Site). Per site: POST of the app's forms (Endpoints.PATHS) and GET of the
 * stored images (images/...). Besides: POST /v1/shortLinks (Firebase Dynamic Links' REST call)
 * and GET /l/{n} (a redirect to the stored long link). Anything else is logged and gets 404.
 */
public final class ReplacementServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Site> sites = new ConcurrentHashMap<>();
    private final List<String> longLinks = new ArrayList<>();

    private ReplacementServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ReplacementServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "replacement-server");
                thread.setDaemon(true);
                return thread;
            });
            ReplacementServer server = new ReplacementServer(http, pool);
            http.createContext("/", server::serve);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/{site}/ : the base URL the app's settings point at. */
    public String baseUrl(String site) {
        return "http://127.0.0.1:" + port() + "/" + site + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The data of one site (created on first use), for tests that seed or read it. */
    public Site site(String name) {
        return sites.computeIfAbsent(name, Site::new);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ReplacementServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Replacement server at http://127.0.0.1:" + server.port() + "/{site}/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port();
        }

        if (path.equals("/v1/shortLinks") && method.equals("POST")) {
            createShortLink(exchange, host);
            return;
        }
        if (path.startsWith("/l/") && method.equals("GET")) {
            followShortLink(exchange, path.substring(3));
            return;
        }

        String rest = path.startsWith("/") ? path.substring(1) : path;
        int slash = rest.indexOf('/');
        if (slash > 0) {
            Site site = site(rest.substring(0, slash));
            String appPath = rest.substring(slash + 1);
            if (method.equals("GET") && appPath.startsWith("images/")) {
                byte[] image = site.image(appPath);
                if (image != null) {
                    send(exchange, 200, "image/jpeg", image);
                    return;
                }
                send(exchange, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoints.Handler handler = Endpoints.PATHS.get(appPath);
            if (handler != null && method.equals("POST")) {
                Multipart form = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                        Multipart.readAll(exchange.getRequestBody()));
                String reply;
                synchronized (site) {
                    reply = handler.handle(site, form, "http://" + host + "/" + site.name + "/");
                }
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }

        // Unknown: log the path and the form, so a missing endpoint shows itself
        String fields = "";
        if (method.equals("POST")) {
            fields = " " + Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                    Multipart.readAll(exchange.getRequestBody())).fields;
        }
        System.err.println("[replacement server] unknown: " + method + " " + path + fields);
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** {"longDynamicLink": "..."} -> {"shortLink": "http://host/l/n"}. */
    private void createShortLink(HttpExchange exchange, String host) throws IOException {
        String body = new String(Multipart.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        // Only the longDynamicLink field is read. The Firebase Dynamic Links REST call can instead
        // carry the link as a dynamicLinkInfo object and a suffix option, which this stub ignores.
        // It also skips the key query parameter that Firebase's endpoint requires.
        String longLink = Json.readString(body, "longDynamicLink");
        if (longLink == null || longLink.isEmpty()) {
            Json.Obj error = Json.obj().put("code", 400).put("message", "longDynamicLink is missing").put("status", "INVALID_ARGUMENT");
            send(exchange, 400, "application/json; charset=utf-8", Json.write(Json.obj().put("error", error)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int number;
        synchronized (longLinks) {
            longLinks.add(longLink);
            number = longLinks.size();
        }
        // Short links here are sequential numbers (1, 2, 3, and so on) under /l/ on this server's
        // own host, rather than a random suffix on the app's link domain. The reply holds only
        // shortLink, while Firebase's reply also carries previewLink and any warning entries.
        Json.Obj reply = Json.obj().put("shortLink", "http://" + host + "/l/" + number);
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void followShortLink(HttpExchange exchange, String numberText) throws IOException {
        Integer number = Site.parseId(numberText);
        String longLink = null;
        synchronized (longLinks) {
            if (number != null && number >= 1 && number <= longLinks.size()) {
                longLink = longLinks.get(number - 1);
            }
        }
        if (longLink == null) {
            System.err.println("[replacement server] unknown short link: /l/" + numberText);
            send(exchange, 404, "text/plain; charset=utf-8", "no such link".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Location", asciiUrl(longLink));
        send(exchange, 302, "text/plain; charset=utf-8", null);
    }

    /** Headers carry ASCII only: other characters of a link go percent-encoded (UTF-8). */
    private static String asciiUrl(String link) {
        StringBuilder out = new StringBuilder();
        for (byte b : link.getBytes(StandardCharsets.UTF_8)) {
            if (b > 0x20 && b < 0x7f) {
                out.append((char) b);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
