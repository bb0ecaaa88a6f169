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
        // Products: the list (include, paging), reviews and star ratings, one product and its
        // variations. The {id} routes come after every other /products/... route.
        route("GET /products", r -> json(200, page(r, filterProducts(r))));
        route("GET /products/reviews", r -> json(200, page(r, reviewsOf(r.param("product_id", "")))));
        route("POST /products/reviews", this::submitReview);
        route("GET /products/reviews/star-ratings", r -> json(200, starRatings(r.param("product_id", ""))));
        route("GET /products/{id}", r -> {
            JsonObject p = find(data.getAsJsonArray("products"), "id", r.pathParams.get("id"));
            return p == null ? message(404, "Invalid ID.") : json(200, withRating(p));
        });
        route("GET /products/{id}/variations", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement v : data.getAsJsonArray("variations")) {
                if (v.getAsJsonObject().get("parent_id").getAsString().equals(r.pathParams.get("id"))) found.add(v);
            }
            return json(200, page(r, found));
        });
        // Cart and checkout: coupons, the checkout form, countries, payment methods, placing orders.
        route("GET /coupons/{code}", r -> coupon(r.pathParams.get("code")));
        route("GET /checkout-fields", r -> json(200, data.get("checkout_fields")));
        route("GET /countries", r -> json(200, data.get("countries")));
        route("GET /payment_gateways", r -> json(200, data.get("payment_gateways")));
        route("POST /orders", r -> placeOrder(r.json(), false));
        route("POST /orders/guest", r -> placeOrder(r.json(), true));
    }

    // Cart and checkout

    /**
     * A coupon that exists, has not expired and is not used up answers as a list of one; any other
     * code answers 200 with a {code, message, data.status} object (the app reads the message with
     * a second call to the same URL, so it must be a success).
     */
    private Reply coupon(String code) {
        JsonObject c = find(data.getAsJsonArray("coupons"), "code", code.toLowerCase(java.util.Locale.ROOT));
        String problem = null;
        if (c == null) {
            problem = "Coupon \"" + code + "\" does not exist!";
        } else if (!c.get("date_expires").isJsonNull()
                && java.time.LocalDateTime.parse(c.get("date_expires").getAsString()).isBefore(java.time.LocalDateTime.now())) {
            problem = "This coupon has expired.";
        } else if (!c.get("usage_limit").isJsonNull() && c.get("usage_count").getAsInt() >= c.get("usage_limit").getAsInt()) {
            problem = "Coupon usage limit has been reached.";
        }
        if (problem == null) {
            JsonArray list = new JsonArray();
            list.add(c);
            return json(200, list);
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", 404);
        JsonObject o = new JsonObject();
        o.addProperty("code", "woocommerce_rest_coupon_invalid");
        o.addProperty("message", problem);
        o.add("data", status);
        return json(200, o);
    }

    /**
     * Stores an order computed from the store's prices: a customer's order needs its customer_id,
     * every line a known product (and variation), billing a name and email, and an enabled payment
     * method. An offline method gives status "processing" and no payment_url; any other gives
     * "pending" and the store's order-pay page.
     */
    private Reply placeOrder(JsonObject in, boolean guest) {
        int customer = in.has("customer_id") ? in.get("customer_id").getAsInt() : 0;
        if (!guest && customer <= 0) return error(400, "woocommerce_rest_invalid_customer_id", "Invalid customer ID.");
        JsonObject billing = in.has("billing") ? in.getAsJsonObject("billing") : new JsonObject();
        for (String field : new String[]{"first_name", "email"}) {
            if (!billing.has(field) || billing.get(field).getAsString().isBlank()) return error(400, "rest_invalid_param", "Missing billing " + field);
        }
        JsonObject gateway = find(data.getAsJsonArray("payment_gateways"), "id", in.has("payment_method") ? in.get("payment_method").getAsString() : "");
        if (gateway == null || !gateway.get("enabled").getAsBoolean()) return error(400, "rest_invalid_param", "Invalid payment method.");
        JsonArray lines = new JsonArray();
        double subtotal = 0;
        for (JsonElement e : in.has("line_items") ? in.getAsJsonArray("line_items") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = find(data.getAsJsonArray("products"), "id", item.get("product_id").getAsString());
            int variationId = item.has("variation_id") ? item.get("variation_id").getAsInt() : 0;
            JsonObject priced = variationId == 0 ? product : find(data.getAsJsonArray("variations"), "id", String.valueOf(variationId));
            if (product == null || priced == null) return error(400, "woocommerce_rest_invalid_product_id", "Invalid product.");
            int quantity = item.get("quantity").getAsInt();
            double price = Double.parseDouble(priced.get("price").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("product_id", product.get("id").getAsInt());
            line.addProperty("variation_id", variationId);
            line.addProperty("name", product.get("name").getAsString());
            line.addProperty("quantity", quantity);
            line.addProperty("price", price);
            line.addProperty("total", money(price * quantity));
            lines.add(line);
            subtotal += price * quantity;
        }
        if (lines.size() == 0) return error(400, "rest_invalid_param", "The cart is empty.");
        double discount = 0;
        JsonArray couponLines = new JsonArray();
        for (JsonElement e : in.has("coupon_lines") ? in.getAsJsonArray("coupon_lines") : new JsonArray()) {
            JsonObject c = find(data.getAsJsonArray("coupons"), "code", e.getAsJsonObject().get("code").getAsString());
            if (c == null) return error(400, "woocommerce_rest_invalid_coupon", "Invalid coupon.");
            double amount = Double.parseDouble(c.get("amount").getAsString());
            double off = "percent".equals(c.get("discount_type").getAsString()) ? subtotal * amount / 100 : Math.min(amount, subtotal);
            discount += off;
            c.addProperty("usage_count", c.get("usage_count").getAsInt() + 1);
            JsonObject line = new JsonObject();
            line.addProperty("code", c.get("code").getAsString());
            line.addProperty("discount", money(off));
            couponLines.add(line);
        }
        if (!data.has("orders")) data.add("orders", new JsonArray());
        JsonArray orders = data.getAsJsonArray("orders");
        int id = 1000;
        for (JsonElement e : orders) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        id++;
        boolean offline = gateway.get("offline").getAsBoolean();
        String key = "wc_order_" + Integer.toHexString(("order" + id).hashCode());
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_key", key);
        order.addProperty("status", offline ? "processing" : "pending");
        order.addProperty("currency", "USD");
        order.addProperty("date_created", java.time.LocalDateTime.now().withNano(0).toString());
        order.addProperty("customer_id", guest ? 0 : customer);
        order.addProperty("discount_total", money(discount));
        order.addProperty("total_tax", money(0));
        order.addProperty("shipping_total", money(0));
        order.addProperty("total", money(subtotal - discount));
        order.addProperty("payment_method", gateway.get("id").getAsString());
        order.addProperty("payment_method_title", gateway.get("title").getAsString());
        order.addProperty("payment_url", offline ? "" : "{base}checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key);
        order.addProperty("customer_note", in.has("customer_note") ? in.get("customer_note").getAsString() : "");
        order.add("billing", billing);
        order.add("shipping", in.has("shipping") ? in.get("shipping") : billing);
        order.add("line_items", lines);
        order.add("coupon_lines", couponLines);
        order.add("meta_data", in.has("meta_data") ? in.get("meta_data") : new JsonArray());
        orders.add(order);
        return json(201, order);
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    // Products

    /** The products the query asks for: include (a comma list) keeps those ids in that order. */
    private JsonArray filterProducts(Request r) {
        JsonArray all = data.getAsJsonArray("products");
        JsonArray out = new JsonArray();
        String include = String.join(",", r.params("include"));
        if (include.isBlank()) {
            for (JsonElement p : all) out.add(withRating(p.getAsJsonObject()));
            return out;
        }
        for (String id : include.split(",")) {
            JsonObject p = find(all, "id", id.trim());
            if (p != null) out.add(withRating(p));
        }
        return out;
    }

    /** The product with average_rating and rating_count computed from its approved reviews. */
    private JsonObject withRating(JsonObject product) {
        JsonObject stars = starRatings(product.get("id").getAsString());
        JsonObject p = product.deepCopy();
        p.add("average_rating", stars.get("average_rating"));
        p.add("rating_count", stars.get("rating_count"));
        return p;
    }

    /** Approved reviews of one product, newest first. */
    private JsonArray reviewsOf(String productId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("product_id").getAsString().equals(productId) && "approved".equals(o.get("status").getAsString())) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonObject starRatings(String productId) {
        JsonArray reviews = reviewsOf(productId);
        int[] count = new int[6];
        int sum = 0;
        for (JsonElement e : reviews) {
            int rating = e.getAsJsonObject().get("rating").getAsInt();
            count[rating]++;
            sum += rating;
        }
        JsonObject stars = new JsonObject();
        for (int i = 5; i >= 1; i--) stars.addProperty(String.valueOf(i), count[i]);
        JsonObject o = new JsonObject();
        o.addProperty("product_id", Integer.parseInt(productId));
        o.addProperty("average_rating", reviews.size() == 0 ? "0.00" : String.format(java.util.Locale.US, "%.2f", sum / (double) reviews.size()));
        o.addProperty("rating_count", reviews.size());
        o.add("star_ratings", stars);
        return o;
    }

    /** Stores a review of an existing product (shown at once) and answers it with its id. */
    private Reply submitReview(Request r) {
        JsonObject in = r.json();
        String productId = in.has("product_id") ? in.get("product_id").getAsString() : "";
        if (find(data.getAsJsonArray("products"), "id", productId) == null) return error(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
        int rating;
        try {
            rating = Integer.parseInt(in.get("rating").getAsString());
        } catch (RuntimeException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) return error(400, "rest_invalid_param", "Invalid parameter(s): rating");
        for (String field : new String[]{"reviewer", "reviewer_email", "review"}) {
            if (!in.has(field) || in.get(field).getAsString().isBlank()) return error(400, "rest_missing_callback_param", "Missing parameter(s): " + field);
        }
        JsonArray reviews = data.getAsJsonArray("reviews");
        int id = 0;
        for (JsonElement e : reviews) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject review = new JsonObject();
        review.addProperty("id", id + 1);
        review.addProperty("date_created", java.time.LocalDateTime.now().withNano(0).toString());
        review.addProperty("product_id", Integer.parseInt(productId));
        review.addProperty("status", "approved");
        review.addProperty("reviewer", in.get("reviewer").getAsString());
        review.addProperty("reviewer_email", in.get("reviewer_email").getAsString());
        review.addProperty("review", in.get("review").getAsString());
        review.addProperty("rating", rating);
        review.addProperty("verified", false);
        reviews.add(review);
        return json(201, review);
    }

    // Helpers for lists

    /** The object of the array whose field has this value (compared as text), or null. */
    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** One page of the list: page (from 1) and per_page (default 10) from the query. */
    private static JsonArray page(Request r, JsonArray all) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int perPage = Math.max(1, Integer.parseInt(r.param("per_page", "10")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) out.add(all.get(i));
        return out;
    }

    /** A WooCommerce-style error: {code, message}. */
    Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(status, o);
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
