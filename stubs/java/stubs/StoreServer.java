// Stub store server: a small stand-in for the store's AMS server (GUIDE decision 9), not part of the
// app. It serves the calls the app makes from the seed data in stubs/store.json, computing each
// answer from that data and the request. JDK com.sun.net.httpserver and Gson only.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreServer {

    /** One incoming call: method, path, query, path parameters ({name} segments) and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        public final Map<String, String> pathParams = new HashMap<>();
        public final String body;

        Request(String method, String path, Map<String, List<String>> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** First value of a query parameter, or fallback. "include[]" and "include" are the same name. */
        public String param(String name, String fallback) {
            List<String> values = params(name);
            return values.isEmpty() ? fallback : values.get(0);
        }

        /** All values of a query parameter (repeated or "name[]" forms). */
        public List<String> params(String name) {
            List<String> values = new ArrayList<>(query.getOrDefault(name, List.of()));
            values.addAll(query.getOrDefault(name + "[]", List.of()));
            return values;
        }

        /** The body parsed as a JSON object (empty when there is none). */
        public JsonObject json() {
            if (body == null || body.isBlank()) return new JsonObject();
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** One answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A route computes a reply from the request and the server's data. */
    public interface Route {
        Reply handle(Request request) throws IOException;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    /** The seed data, loaded once at start; routes that store things (orders, ...) change it. */
    private final JsonObject data;
    /** "METHOD /path/with/{params}" → route, tried in insertion order. */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StoreServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: calls are handled one at a time, so routes may change data without locks.
        this.server.createContext("/", this::dispatch);
        addRoutes();
    }

    /** The routing table. Later issues add their routes here. */
    private void addRoutes() {
        route("GET /default", r -> json(200, data.get("default")));
        route("GET /settings", r -> json(200, data.get("settings")));
        route("GET /images/{dir}/{file}", r -> png(r.pathParams.get("file")));
        route("GET /dashboard", r -> json(200, dashboard()));
    }

    // Home dashboard

    /**
     * The home's sections in position order. A section's "value" is its own when the seed gives one
     * (banners, web links); otherwise it is drawn from the store's products, posts, pages or
     * categories by the section's kind, at most "count" entries.
     */
    private JsonArray dashboard() {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonElement e : dashboardArray("dashboard")) sections.add(e.getAsJsonObject().deepCopy());
        sections.sort(Comparator.comparingInt(o -> o.get("position").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject section : sections) {
            if (!section.has("value")) {
                int count = section.has("count") ? section.get("count").getAsInt() : 10;
                List<JsonObject> values = sectionValues(section.get("item_type").getAsString());
                JsonArray value = new JsonArray();
                values.stream().limit(count).forEach(value::add);
                section.add("value", value);
            }
            section.remove("count");
            out.add(section);
        }
        return out;
    }

    private List<JsonObject> sectionValues(String itemType) {
        switch (itemType) {
            case "featured_products": return dashboardSeed("products", o -> o.get("featured").getAsBoolean());
            case "sale_products": return dashboardSeed("products", o -> o.get("on_sale").getAsBoolean());
            case "new_products":
            case "recently_viewed_products": return dashboardNewestFirst(dashboardSeed("products", o -> true), "date_created");
            case "product_categories": return dashboardSeed("product_categories", o -> true);
            case "new_pages": return dashboardSeed("pages", o -> true);
            case "new_blogs":
            case "blog_banner": return dashboardNewestFirst(dashboardPosts(o -> true), "date");
            case "sticky_blogs": return dashboardNewestFirst(dashboardPosts(o -> o.get("sticky").getAsBoolean()), "date");
            case "blog_categories": return dashboardSeed("post_categories", o -> !"uncategorized".equals(o.get("slug").getAsString()));
            default: return new ArrayList<>(); // cart: the app shows its own cart table
        }
    }

    /** Posts as dashboard entries, which name a post's categories blog_categories. */
    private List<JsonObject> dashboardPosts(java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> posts = dashboardSeed("posts", keep);
        for (JsonObject p : posts) p.add("blog_categories", p.get("categories"));
        return posts;
    }

    private static List<JsonObject> dashboardNewestFirst(List<JsonObject> items, String dateField) {
        items.sort(Comparator.comparing((JsonObject o) -> o.get(dateField).getAsString()).reversed());
        return items;
    }

    /** Copies of the entries of a top-level seed array that pass keep, in seed order. */
    private List<JsonObject> dashboardSeed(String key, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : dashboardArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (keep.test(o)) out.add(o.deepCopy());
        }
        return out;
    }

    private JsonArray dashboardArray(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private void route(String key, Route route) {
        routes.put(key, route);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StoreServer start(int port) {
        try {
            Path file = Paths.get(System.getProperty("stub.data", "stubs/store.json"));
            JsonObject data;
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            }
            StoreServer s = new StoreServer(port, data);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub store server could not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    parseQuery(ex.getRequestURI().getRawQuery()), body);
            Route route = find(req);
            reply = route != null ? route.handle(req)
                    : message(404, "No route for " + req.method + " " + req.path);
        } catch (RuntimeException e) {
            reply = message(400, "Bad request: " + e.getMessage());
        } catch (IOException e) {
            reply = message(500, "Stub error: " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Finds the route whose method and path pattern match, filling the request's path parameters. */
    private Route find(Request req) {
        String[] parts = trim(req.path).split("/", -1);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (!key[0].equals(req.method)) continue;
            String[] pattern = trim(key[1]).split("/", -1);
            if (pattern.length != parts.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < pattern.length && ok; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    ok = pattern[i].equals(parts[i]);
                }
            }
            if (ok) {
                req.pathParams.putAll(found);
                return e.getValue();
            }
        }
        return null;
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // Replies

    /** JSON reply; every "{base}" in the data becomes this server's base URL. */
    Reply json(int status, JsonElement body) {
        String text = GSON.toJson(body).replace("{base}", baseUrl());
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Reply message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(status, o);
    }

    /** A 1x1 PNG whose colour comes from the file name, so each icon differs but stays tiny. */
    private static Reply png(String name) throws IOException {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF000000 | (name.hashCode() & 0x7F7F7F));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** Runs the server until the process is killed: {@code java stubs.StoreServer [port]} (default 8089). */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub store server at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
