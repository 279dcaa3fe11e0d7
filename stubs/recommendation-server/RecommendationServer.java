// Stand-in for the recommendation server that the app's recommendation page asks for apps.
// Start it from the project root with:
//     java stubs/recommendation-server/RecommendationServer.java [port]
// The port defaults to 8090. Data comes from stubs/recommendation-server/apps.jsonl.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class RecommendationServer {
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        if (start(port)) {
            System.out.println("Recommendation server listening on http://localhost:" + port + "/recommendation/apps");
        } else {
            System.out.println("Port " + port + " is already in use");
        }
    }

    /**
     * Starts the server, or returns false when the port is already taken (by an earlier start).
     */
    public static boolean start(int port) throws IOException {
        List<String> items = Files.readAllLines(Path.of("stubs/recommendation-server/apps.jsonl"), StandardCharsets.UTF_8)
                .stream().map(String::trim).filter(line -> !line.isEmpty()).toList();
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", exchange -> handle(exchange, items));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return true;
    }

    /**
     * Stops the server that start began, as when the recommendation server goes down.
     */
    public static void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange, List<String> items) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || !"/recommendation/apps".equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int page = parseInt(query.get("page"), 1);
        int pageSize = parseInt(query.get("page_size"), 30);
        long from = (long) (page - 1) * pageSize;
        List<String> pageItems = page < 1 || pageSize < 1 || from >= items.size()
                ? List.of() : items.subList((int) from, (int) Math.min(from + pageSize, items.size()));
        byte[] body = ("[" + String.join(",", pageItems) + "]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
