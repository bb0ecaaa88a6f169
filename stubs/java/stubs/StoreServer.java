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
import java.util.Locale;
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
        route("GET /products", r -> json(200, products(r)));
        route("GET /products/categories", r -> json(200, productCategories()));
        route("GET /products/attributes", r -> json(200, productAttributes()));
    }

    // Products

    /**
     * The product list of a WooCommerce-style query: search (name or sku), include, exclude,
     * category (ids), featured, on_sale, stock_status, attribute with attribute_term (option names),
     * then orderby (date, price, rating, popularity, menu_order, title, id) and order, then the page
     * (page, per_page; 10 a page by default).
     */
    private JsonArray products(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) list.add(e.getAsJsonObject());
        String search = r.param("search", "").trim().toLowerCase(Locale.ROOT);
        List<String> include = ids(r.params("include"));
        List<String> exclude = ids(r.params("exclude"));
        List<String> category = ids(r.params("category"));
        String stock = r.param("stock_status", "");
        String attribute = r.param("attribute", "");
        List<String> terms = ids(r.params("attribute_term"));
        list.removeIf(p -> !search.isEmpty()
                && !p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)
                && !p.get("sku").getAsString().toLowerCase(Locale.ROOT).contains(search));
        list.removeIf(p -> !include.isEmpty() && !include.contains(p.get("id").getAsString()));
        list.removeIf(p -> exclude.contains(p.get("id").getAsString()));
        list.removeIf(p -> !category.isEmpty() && !hasAny(p.getAsJsonArray("categories"), "id", category));
        list.removeIf(p -> isTrue(r.param("featured", "")) && !p.get("featured").getAsBoolean());
        list.removeIf(p -> isTrue(r.param("on_sale", "")) && !p.get("on_sale").getAsBoolean());
        list.removeIf(p -> !stock.isEmpty() && !stock.equals(p.get("stock_status").getAsString()));
        list.removeIf(p -> !attribute.isEmpty() && !hasTerm(p, attribute, terms));

        String orderby = r.param("orderby", "");
        Comparator<JsonObject> by;
        switch (orderby) {
            case "price": by = Comparator.comparingDouble(p -> p.get("price").getAsDouble()); break;
            case "rating": by = Comparator.comparingDouble(p -> p.get("average_rating").getAsDouble()); break;
            case "popularity": by = Comparator.comparingInt(p -> p.get("total_sales").getAsInt()); break;
            case "menu_order": by = Comparator.comparingInt(p -> p.get("menu_order").getAsInt()); break;
            case "title": by = Comparator.comparing(p -> p.get("name").getAsString()); break;
            case "id": by = Comparator.comparingInt(p -> p.get("id").getAsInt()); break;
            default: by = Comparator.comparing(p -> p.get("date_created").getAsString());
        }
        by = by.thenComparingInt(p -> p.get("id").getAsInt());
        String order = r.param("order", "");
        boolean ascending = order.isEmpty() ? orderby.equals("title") || orderby.equals("menu_order") : order.equals("asc");
        list.sort(ascending ? by : by.reversed());

        int perPage = Math.max(1, intParam(r, "per_page", 10));
        int from = (Math.max(1, intParam(r, "page", 1)) - 1) * perPage;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + perPage); i++) page.add(list.get(i));
        return page;
    }

    /** The product categories, each with the number of products in it. */
    private JsonArray productCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("product_categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement p : data.getAsJsonArray("products")) {
                if (hasAny(p.getAsJsonObject().getAsJsonArray("categories"), "id", List.of(c.get("id").getAsString()))) count++;
            }
            c.addProperty("count", count);
            out.add(c);
        }
        return out;
    }

    /** The attributes the products carry (slug "pa_" + name), each with every option in use. */
    private JsonArray productAttributes() {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attributes")) {
                String name = a.getAsJsonObject().get("name").getAsString();
                JsonObject attribute = byName.computeIfAbsent(name, n -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", byName.size() + 1);
                    o.addProperty("name", n);
                    o.addProperty("slug", "pa_" + n.toLowerCase(Locale.ROOT));
                    o.addProperty("type", "select");
                    o.add("options", new JsonArray());
                    return o;
                });
                for (JsonElement option : a.getAsJsonObject().getAsJsonArray("options")) {
                    if (!attribute.getAsJsonArray("options").contains(option)) attribute.getAsJsonArray("options").add(option);
                }
            }
        }
        JsonArray out = new JsonArray();
        byName.values().forEach(out::add);
        return out;
    }

    /** Whether the product has the attribute (by slug "pa_x" or name) with one of the terms (any when none). */
    private static boolean hasTerm(JsonObject product, String attribute, List<String> terms) {
        for (JsonElement e : product.getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            String name = a.get("name").getAsString();
            if (!attribute.equalsIgnoreCase(name) && !attribute.equalsIgnoreCase("pa_" + name)) continue;
            if (terms.isEmpty()) return true;
            for (JsonElement option : a.getAsJsonArray("options")) {
                for (String t : terms) if (t.equalsIgnoreCase(option.getAsString())) return true;
            }
        }
        return false;
    }

    private static boolean hasAny(JsonArray items, String field, List<String> values) {
        for (JsonElement e : items) if (values.contains(e.getAsJsonObject().get(field).getAsString())) return true;
        return false;
    }

    /** The non-blank comma-separated values of a parameter's values. */
    private static List<String> ids(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
        return out;
    }

    private static boolean isTrue(String value) {
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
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
