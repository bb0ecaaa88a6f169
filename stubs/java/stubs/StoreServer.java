// Stub store server: a small stand-in for the store's AMS server, not part of the
// app. It serves the calls the app makes from the seed data in stubs/store.json, computing each
// answer from that data and the request. JDK com.sun.net.httpserver and Gson only.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Set;

public final class StoreServer {

    /** One incoming call: method, path, query, path parameters ({name} segments) and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        public final Map<String, String> pathParams = new HashMap<>();
        public final String body;
        /** The request headers (names case-insensitive). */
        public Headers headers = new Headers();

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

        /** First value of a request header, or "" when it is missing. */
        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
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

    /** The routing table. */
    private void addRoutes() {
        route("GET /default", this::store);
        route("GET /settings", r -> json(200, data.get("settings")));
        route("GET /images/{dir}/{file}", r -> png(r.pathParams.get("file")));
        route("POST /portal/signup", this::portalSignUp);
        route("POST /portal/login", this::portalLogin);
        route("POST /portal/facebook", r -> portalSocial(r, "facebook", "id", "fb_access_token"));
        route("POST /portal/google", r -> portalSocial(r, "google", "googleId", "access_token"));
        route("POST /portal/forgot-password", this::portalForgotPassword);
        route("POST /portal/user-app", this::portalApps);
        route("POST /portal/logout", this::portalLogout);
        // My orders: a customer's orders, newest first, paged; one order's details; its pay page.
        route("GET /orders", r -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement o : data.getAsJsonArray("orders")) {
                String customer = r.param("customer", null);
                if (customer == null || customer.equals(o.getAsJsonObject().get("customer_id").getAsString())) mine.add(o);
            }
            mine.sort((a, b) -> b.getAsJsonObject().get("date_created").getAsString()
                    .compareTo(a.getAsJsonObject().get("date_created").getAsString()));
            return json(200, page(mine, r));
        });
        route("POST /orders/details", r -> {
            JsonObject body = r.json();
            JsonObject order = order(body.get("order_id").getAsString());
            String customer = body.has("customer_id") ? body.get("customer_id").getAsString() : "";
            if (order == null || !(customer.isEmpty() || customer.equals(order.get("customer_id").getAsString())))
                return message(404, "Invalid order ID.");
            return json(200, order);
        });
        route("GET /site/checkout/order-pay/{id}", r -> {
            JsonObject order = order(r.pathParams.get("id"));
            if (order == null || !order.get("order_key").getAsString().equals(r.param("key", "")))
                return html(404, "This order cannot be paid for.");
            if (!"pending".equals(order.get("status").getAsString()))
                return html(400, "Order #" + order.get("id").getAsString() + " is not awaiting payment.");
            return html(200, "Pay for order #" + order.get("id").getAsString() + ": "
                    + order.get("currency").getAsString() + " " + order.get("total").getAsString());
        });
        // Customer accounts, from "customers" (sign-in, forgotten password, Google token)
        route("POST /customers/login", this::login);
        route("POST /customers/forgot-password", this::forgotPassword);
        route("POST /oauth/token", this::googleToken);
        // The customer's account (details, profile, password, deletion, sign-out) and countries
        route("GET /customers/logout", this::logout);
        route("POST /customers/change-password", this::changePassword);
        route("GET /customers/{id}", r -> {
            JsonObject c = customerWhere("id", r.pathParams.get("id"));
            return c == null ? refusal(404, "invalid_id", "No such customer.") : json(200, visible(c));
        });
        route("POST /customers/{id}", this::saveProfile);
        route("DELETE /api/user/{id}", this::deleteCustomer);
        route("GET /countries", r -> json(200, data.get("countries")));
        // Pages and posts, WordPress style: lists with filters and paging, one item by id.
        route("GET /pages", r -> json(200, listed(data.getAsJsonArray("pages"), r)));
        route("GET /posts", r -> json(200, posts("posts", r)));
        route("GET /wp/search", r -> json(200, search(r)));
        // Side menu, blog categories and post-type lists: wp/{name} lists a post type (its
        // rest_base) or the terms of a taxonomy.
        route("GET /menus", r -> json(200, menus(r)));
        route("GET /menu-pages", r -> json(200, listed(data.getAsJsonArray("pages"), r)));
        route("GET /posts/categories", r -> json(200, categories(terms("category"), "category", r)));
        route("GET /products/categories", r -> json(200, categories(objects("product_categories"), "product_cat", r)));
        route("GET /wp/{name}", r -> {
            String name = r.pathParams.get("name");
            if (restBases().contains(name)) return json(200, posts(name, r));
            if (data.getAsJsonObject("terms").has(name)) return json(200, categories(terms(name), name, r));
            return message(404, "No post type or taxonomy " + name);
        });
        route("GET /wp/{type}/{id}", r -> one(r.pathParams.get("type"), r.pathParams.get("id")));
        // Products: the list (filters, order, paging), attributes, reviews and star ratings, one product and its
        // variations. The {id} routes come after every other /products/... route.
        route("GET /products", r -> json(200, page(filterProducts(r).asList(), r)));
        route("GET /products/reviews", r -> json(200, page(reviewsOf(r.param("product_id", "")).asList(), r)));
        route("POST /products/reviews", this::submitReview);
        route("GET /products/reviews/star-ratings", r -> json(200, starRatings(r.param("product_id", ""))));
        route("GET /products/attributes", r -> json(200, productAttributes()));
        route("GET /products/{id}", r -> {
            JsonObject p = find(data.getAsJsonArray("products"), "id", r.pathParams.get("id"));
            return p == null ? message(404, "Invalid ID.") : json(200, withRating(p));
        });
        route("GET /products/{id}/variations", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement v : data.getAsJsonArray("variations")) {
                if (v.getAsJsonObject().get("parent_id").getAsString().equals(r.pathParams.get("id"))) found.add(priced(v.getAsJsonObject()));
            }
            return json(200, page(found.asList(), r));
        });
        // Cart and checkout: coupons, the checkout form, countries, payment methods, placing orders.
        route("GET /coupons/{code}", r -> coupon(r.pathParams.get("code")));
        route("GET /checkout-fields", r -> json(200, data.get("checkout_fields")));
        route("GET /payment_gateways", r -> json(200, data.get("payment_gateways")));
        route("POST /orders", r -> placeOrder(r.json(), false));
        route("POST /orders/guest", r -> placeOrder(r.json(), true));
        route("GET /dashboard", r -> json(200, dashboard()));
    }

    /** The stored order with this id, or null. */
    private JsonObject order(String id) {
        for (JsonElement o : data.getAsJsonArray("orders"))
            if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
        return null;
    }


    // Customer accounts. The store keeps one session, as its cookie would: the customer who signed
    // in last, until they sign out or are deleted. Calls that name no customer act on it.

    /** Access tokens the Google token endpoint issued, with the Google account's e-mail. */
    private final Map<String, String> googleTokens = new HashMap<>();
    /** Id of the signed-in customer; 0 when none. */
    private int session;

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject customerWhere(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!value.isEmpty() && str(c, field).equalsIgnoreCase(value)) return c;
        }
        return null;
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
     * "pending" and the order-pay page under the store's site_url. The currency is the store's.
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
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement e : in.has("line_items") ? in.getAsJsonArray("line_items") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = find(data.getAsJsonArray("products"), "id", item.get("product_id").getAsString());
            int variationId = item.has("variation_id") ? item.get("variation_id").getAsInt() : 0;
            JsonObject priced = variationId == 0 ? product : find(data.getAsJsonArray("variations"), "id", String.valueOf(variationId));
            if (product == null || priced == null) return error(400, "woocommerce_rest_invalid_product_id", "Invalid product.");
            int quantity = item.get("quantity").getAsInt();
            BigDecimal price = new BigDecimal(priced.get("price").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("product_id", product.get("id").getAsInt());
            line.addProperty("variation_id", variationId);
            line.addProperty("name", product.get("name").getAsString());
            line.addProperty("quantity", quantity);
            line.addProperty("price", price);
            line.addProperty("total", money(price.multiply(BigDecimal.valueOf(quantity))));
            lines.add(line);
            subtotal = subtotal.add(price.multiply(BigDecimal.valueOf(quantity)));
        }
        if (lines.size() == 0) return error(400, "rest_invalid_param", "The cart is empty.");
        BigDecimal discount = BigDecimal.ZERO;
        JsonArray couponLines = new JsonArray();
        for (JsonElement e : in.has("coupon_lines") ? in.getAsJsonArray("coupon_lines") : new JsonArray()) {
            JsonObject c = find(data.getAsJsonArray("coupons"), "code", e.getAsJsonObject().get("code").getAsString());
            if (c == null) return error(400, "woocommerce_rest_invalid_coupon", "Invalid coupon.");
            BigDecimal amount = new BigDecimal(c.get("amount").getAsString());
            // a percent off in whole cents, half a cent up, as the app's cart works it out
            BigDecimal off = "percent".equals(c.get("discount_type").getAsString())
                    ? subtotal.multiply(amount).movePointLeft(2).setScale(2, RoundingMode.HALF_UP) : amount.min(subtotal);
            discount = discount.add(off);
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
        order.addProperty("currency", find(data.getAsJsonArray("settings"), "id", "woocommerce_currency").get("value").getAsString());
        order.addProperty("date_created", java.time.LocalDateTime.now().withNano(0).toString());
        order.addProperty("customer_id", guest ? 0 : customer);
        order.addProperty("discount_total", money(discount));
        order.addProperty("total_tax", money(BigDecimal.ZERO));
        order.addProperty("shipping_total", money(BigDecimal.ZERO));
        order.addProperty("total", money(subtotal.subtract(discount)));
        order.addProperty("payment_method", gateway.get("id").getAsString());
        order.addProperty("payment_method_title", gateway.get("title").getAsString());
        order.addProperty("payment_url", offline ? "" : data.getAsJsonObject("default").get("site_url").getAsString() + "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key);
        order.addProperty("customer_note", in.has("customer_note") ? in.get("customer_note").getAsString() : "");
        order.add("billing", billing);
        order.add("shipping", in.has("shipping") ? in.get("shipping") : billing);
        order.add("line_items", lines);
        order.add("coupon_lines", couponLines);
        order.add("meta_data", in.has("meta_data") ? in.get("meta_data") : new JsonArray());
        orders.add(order);
        return json(201, order);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // Products

    /**
     * The product list of a WooCommerce-style query: search (name or sku), include, exclude,
     * category (ids), featured, on_sale, stock_status, attribute with attribute_term (option names),
     * then orderby (date, price, rating, popularity, menu_order, title, id, include) and order. With
     * include and no orderby the ids keep the order given. The caller pages the result.
     */
    private JsonArray filterProducts(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) list.add(withRating(e.getAsJsonObject()));
        String search = r.param("search", "").trim().toLowerCase(Locale.ROOT);
        List<String> include = new ArrayList<>();
        for (String v : r.params("include")) for (String id : v.split(",")) if (!id.isBlank()) include.add(id.trim());
        Set<String> exclude = ids(r.params("exclude"));
        Set<String> category = ids(r.params("category"));
        String stock = r.param("stock_status", "");
        String attribute = r.param("attribute", "");
        Set<String> terms = ids(r.params("attribute_term"));
        list.removeIf(p -> !search.isEmpty()
                && !str(p, "name").toLowerCase(Locale.ROOT).contains(search)
                && !str(p, "sku").toLowerCase(Locale.ROOT).contains(search));
        list.removeIf(p -> !include.isEmpty() && !include.contains(p.get("id").getAsString()));
        list.removeIf(p -> exclude.contains(p.get("id").getAsString()));
        list.removeIf(p -> !category.isEmpty() && termIds(p, "categories").stream().noneMatch(category::contains));
        list.removeIf(p -> isTrue(r.param("featured", "")) && !p.get("featured").getAsBoolean());
        list.removeIf(p -> isTrue(r.param("on_sale", "")) && !p.get("on_sale").getAsBoolean());
        list.removeIf(p -> !stock.isEmpty() && !stock.equals(p.get("stock_status").getAsString()));
        list.removeIf(p -> !attribute.isEmpty() && !hasTerm(p, attribute, terms));

        String orderby = r.param("orderby", "");
        Comparator<JsonObject> by;
        switch (orderby.isEmpty() && !include.isEmpty() ? "include" : orderby) {
            case "include": by = Comparator.comparingInt(p -> include.indexOf(p.get("id").getAsString())); break;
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
        boolean ascending = order.isEmpty()
                ? orderby.equals("title") || orderby.equals("menu_order") || (orderby.isEmpty() && !include.isEmpty()) || orderby.equals("include")
                : order.equals("asc");
        list.sort(ascending ? by : by.reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** The attributes the products carry (slug "pa_" + name), each with every option in use. */
    private JsonArray productAttributes() {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (!e.getAsJsonObject().has("attributes")) continue;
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
    private static boolean hasTerm(JsonObject product, String attribute, Set<String> terms) {
        if (!product.has("attributes")) return false;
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

    private static boolean isTrue(String value) {
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    /** The product priced, with average_rating and rating_count computed from its approved reviews. */
    private JsonObject withRating(JsonObject product) {
        JsonObject stars = starRatings(product.get("id").getAsString());
        JsonObject p = priced(product);
        p.add("average_rating", stars.get("average_rating"));
        p.add("rating_count", stars.get("rating_count"));
        return p;
    }

    /**
     * A copy of a product or variation whose ams_price_to_display is its price (else its regular
     * price) and ams_product_discount_percentage the whole percent the price is under the regular price.
     */
    private static JsonObject priced(JsonObject item) {
        JsonObject o = item.deepCopy();
        String price = str(o, "price");
        double regular = str(o, "regular_price").isEmpty() ? 0 : Double.parseDouble(str(o, "regular_price"));
        long off = regular > 0 && !price.isEmpty() ? Math.round(100 * (regular - Double.parseDouble(price)) / regular) : 0;
        o.addProperty("ams_price_to_display", price.isEmpty() ? str(o, "regular_price") : price);
        o.addProperty("ams_product_discount_percentage", String.valueOf(Math.max(off, 0)));
        return o;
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

    /** The customer as the app sees it: every stored field but the password. */
    private static JsonObject visible(JsonObject customer) {
        JsonObject out = customer.deepCopy();
        out.remove("password");
        return out;
    }

    /** A refusal the app reads from the body: {code, message}. */
    private Reply refusal(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(status, o);
    }

    /** Username (or e-mail) and password; or login_type "google" with a token issued at oauth/token. */
    private Reply login(Request r) {
        JsonObject b = r.json();
        String username = str(b, "username");
        JsonObject c;
        if ("google".equals(str(b, "login_type"))) {
            String email = googleTokens.get(str(b, "social_access_token"));
            if (email == null || !email.equalsIgnoreCase(username))
                return refusal(403, "invalid_token", "Google sign-in could not be verified.");
            c = customerWhere("email", email);
            if (c == null) return refusal(403, "invalid_email", "No account uses the Google address " + email + ".");
        } else {
            c = customerWhere("username", username);
            if (c == null) c = customerWhere("email", username);
            if (c == null) return refusal(403, "invalid_username", "Unknown username " + username + ".");
            if (!str(c, "password").equals(str(b, "password")))
                return refusal(403, "incorrect_password", "The password you entered for " + username + " is incorrect.");
        }
        session = c.get("id").getAsInt();
        JsonObject out = visible(c);
        out.addProperty("status", "success");
        out.addProperty("token", "session-" + session);
        return json(200, out);
    }

    private Reply forgotPassword(Request r) {
        String email = str(r.json(), "email");
        if (customerWhere("email", email) == null)
            return refusal(200, "invalid_email", "There is no account with the e-mail address " + email + ".");
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "A new password was sent to " + email + ".");
        return json(200, o);
    }

    private Reply logout(Request r) {
        String id = r.param("user_id", "");
        if (String.valueOf(session).equals(id)) session = 0;
        JsonObject o = new JsonObject();
        o.addProperty("message", "Customer " + id + " signed out.");
        return json(200, o);
    }

    /** Changes the signed-in customer's password; a refusal comes as status "error" with a message. */
    private Reply changePassword(Request r) {
        JsonObject b = r.json();
        JsonObject c = customerWhere("id", String.valueOf(session));
        if (c == null) return refusal(401, "not_signed_in", "Please sign in first.");
        if (!str(c, "password").equals(str(b, "old_pass")))
            return refusal(200, "incorrect_password", "Your current password is incorrect.");
        if (str(b, "new_pass").isEmpty() || !str(b, "new_pass").equals(str(b, "cnfrm_pass")))
            return refusal(200, "password_mismatch", "The new passwords do not match.");
        c.addProperty("password", str(b, "new_pass"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "Your password has been changed.");
        return json(200, o);
    }

    /** Stores the fields sent (name, e-mail, and the billing and shipping fields) on the customer. */
    private Reply saveProfile(Request r) {
        JsonObject c = customerWhere("id", r.pathParams.get("id"));
        if (c == null) return refusal(404, "invalid_id", "No such customer.");
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            String key = e.getKey();
            if (key.equals("id") || key.equals("username") || key.equals("password")) continue;
            if (e.getValue().isJsonObject() && c.has(key) && c.get(key).isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    c.getAsJsonObject(key).add(f.getKey(), f.getValue());
                }
            } else {
                c.add(key, e.getValue());
            }
        }
        return json(200, visible(c));
    }

    private Reply deleteCustomer(Request r) {
        JsonObject c = customerWhere("id", r.pathParams.get("id"));
        if (c == null) return refusal(404, "invalid_id", "No such customer.");
        data.getAsJsonArray("customers").remove(c);
        if (c.get("id").getAsInt() == session) session = 0;
        JsonObject o = visible(c);
        o.addProperty("message", "The account of " + str(c, "email") + " was deleted.");
        return json(200, o);
    }

    /** OAuth token exchange: a code of one of "google_accounts" gives an access token for its e-mail. */
    private Reply googleToken(Request r) {
        JsonObject b = r.json();
        for (JsonElement e : data.getAsJsonArray("google_accounts")) {
            JsonObject account = e.getAsJsonObject();
            if ("authorization_code".equals(str(b, "grant_type")) && str(account, "code").equals(str(b, "code"))) {
                String token = "ya29." + Integer.toHexString((str(account, "email") + googleTokens.size()).hashCode());
                googleTokens.put(token, str(account, "email"));
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("expires_in", 3599);
                o.addProperty("token_type", "Bearer");
                o.addProperty("scope", "openid email profile");
                o.addProperty("id_token", "id." + str(account, "sub"));
                return json(200, o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_grant");
        return json(400, o);
    }

    /** Content types served one by one under wp/{type}/{id}: their data key. */
    private static final Set<String> CONTENT_TYPES = Set.of("pages", "posts");

    /**
     * Lists pages: include, exclude, search (title or content), then orderby (date, id, title,
     * menu_order) and order, then page and per_page (10 by default).
     */
    private JsonArray listed(JsonArray items, Request r) {
        return listed(items, r, true, List.of());
    }

    /**
     * Items of a post type (by rest_base), listed like pages, filtered besides by sticky (true:
     * sticky only, false: none) and by each taxonomy of the type, under its field or its name
     * (categories=1, tags=20, recipe_cat=30; any of the ids).
     */
    private JsonArray posts(String restBase, Request r) {
        return listed(postsOfType(restBase.equals("posts") ? "post" : restBase), r, true, taxonomiesOf(restBase));
    }

    private JsonArray postsOfType(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("posts")) if (type.equals(str(e.getAsJsonObject(), "type"))) out.add(e);
        return out;
    }

    private List<String> taxonomiesOf(String restBase) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("default").getAsJsonArray("post_types")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("rest_base").getAsString().equals(restBase)) t.getAsJsonArray("taxonomies").forEach(x -> list.add(x.getAsString()));
        }
        return list;
    }

    private List<String> restBases() {
        List<String> list = new ArrayList<>();
        data.getAsJsonObject("default").getAsJsonArray("post_types").forEach(e -> list.add(e.getAsJsonObject().get("rest_base").getAsString()));
        return list;
    }

    /** The listing, paged or whole. */
    private JsonArray listed(JsonArray items, Request r, boolean paged, List<String> taxonomies) {
        Set<String> include = ids(r.params("include"));
        Set<String> exclude = ids(r.params("exclude"));
        String search = r.param("search", "").toLowerCase(Locale.ROOT);
        List<String> sticky = r.params("sticky");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            if (!include.isEmpty() && !include.contains(id) || exclude.contains(id)) continue;
            if (!search.isEmpty() && !text(o).contains(search)) continue;
            boolean isSticky = o.has("sticky") && o.get("sticky").getAsBoolean();
            if (sticky.contains("true") && !isSticky || !sticky.contains("true") && sticky.contains("false") && isSticky) continue;
            boolean ok = true;
            for (String taxonomy : taxonomies) {
                String field = taxonomyField(taxonomy);
                Set<String> wanted = ids(r.params(field));
                wanted.addAll(ids(r.params(taxonomy)));
                if (!wanted.isEmpty() && java.util.Collections.disjoint(wanted, termIds(o, field))) ok = false;
            }
            if (ok) found.add(o);
        }
        String orderby = r.param("orderby", "date");
        Comparator<JsonObject> by = switch (orderby) {
            case "id" -> Comparator.comparingInt(o -> o.get("id").getAsInt());
            case "menu_order" -> Comparator.comparingInt(o -> o.get("menu_order").getAsInt());
            case "title" -> Comparator.comparing(o -> rendered(o, "title"));
            default -> Comparator.comparing(o -> o.get("date").getAsString());
        };
        boolean ascending = r.param("order", orderby.equals("date") || orderby.equals("id") ? "desc" : "asc").equals("asc");
        found.sort(ascending ? by : by.reversed());
        if (paged) return page(found, r);
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        return all;
    }

    /** The page of items that page and per_page ask for. */
    private static JsonArray page(List<? extends JsonElement> all, Request r) {
        int perPage = Integer.parseInt(r.param("per_page", "10"));
        int from = (Integer.parseInt(r.param("page", "1")) - 1) * perPage;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + perPage); i++) out.add(all.get(i));
        return out;
    }

    /**
     * Site search: the posts and pages whose title or content holds search, newest first, as
     * {id, title, url, type, subtype}; subtype "post" or "page" keeps one kind. Paged like lists.
     */
    private JsonArray search(Request r) {
        String subtype = r.param("subtype", "any");
        List<JsonObject> hits = new ArrayList<>();
        for (String type : CONTENT_TYPES) {
            String kind = type.substring(0, type.length() - 1);
            if (!subtype.equals("any") && !subtype.equals(kind)) continue;
            JsonArray items = type.equals("posts") ? postsOfType("post") : data.getAsJsonArray(type);
            for (JsonElement e : listed(items, r, false, List.of())) {
                JsonObject o = e.getAsJsonObject();
                JsonObject hit = new JsonObject();
                hit.add("id", o.get("id"));
                hit.addProperty("title", rendered(o, "title"));
                hit.add("url", o.get("link"));
                hit.addProperty("type", "post");
                hit.addProperty("subtype", kind);
                hit.add("date", o.get("date"));
                hits.add(hit);
            }
        }
        hits.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        hits.forEach(o -> o.remove("date"));
        return page(hits, r);
    }

    /** One page, post or item of another post type (by rest_base) by id. */
    private Reply one(String type, String id) {
        JsonArray items = CONTENT_TYPES.contains(type) ? data.getAsJsonArray(type)
            : restBases().contains(type) ? postsOfType(type) : new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return json(200, e);
        }
        return message(404, "Invalid post ID.");
    }

    /** Ids given repeated or comma-separated. */
    private static Set<String> ids(List<String> values) {
        Set<String> out = new HashSet<>();
        for (String v : values) {
            for (String id : v.split(",")) if (!id.isBlank()) out.add(id.trim());
        }
        return out;
    }

    private static String rendered(JsonObject o, String field) {
        JsonObject f = o.getAsJsonObject(field);
        return f == null ? "" : f.get("rendered").getAsString();
    }

    /** Title and content of an item, lower case, for search. */
    private static String text(JsonObject o) {
        return (rendered(o, "title") + " " + rendered(o, "content")).toLowerCase(Locale.ROOT);
    }

    /** A WooCommerce-style error: {code, message}. */
    Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(status, o);
    }

    // Menus, categories and other taxonomy terms

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> terms(String taxonomy) {
        return objects(data.getAsJsonObject("terms").getAsJsonArray(taxonomy));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id.trim())) return o;
        return null;
    }

    private static String slugOf(JsonObject o) {
        return o.has("slug") ? o.get("slug").getAsString()
                : rendered(o, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** The menus named in menu_name (comma-separated), their items filled from the pages, posts and terms. */
    private JsonArray menus(Request r) {
        JsonArray out = new JsonArray();
        JsonObject menus = data.getAsJsonObject("menus");
        for (String name : r.param("menu_name", "").split(",")) {
            if (menus.has(name.trim())) menus.getAsJsonArray(name.trim()).forEach(e -> out.add(menuItem(e.getAsJsonObject())));
        }
        return out;
    }

    private JsonObject menuItem(JsonObject item) {
        JsonObject o = item.deepCopy();
        String object = o.get("object").getAsString();
        String type = o.get("type").getAsString();
        String id = o.has("object_id") ? o.get("object_id").getAsString() : "";
        String url = o.has("url") ? o.get("url").getAsString() : "";
        String content = "";
        String date = "";
        JsonObject target = null;
        if (type.equals("post_type")) {
            target = object.equals("page") ? byId(objects("pages"), id) : byId(objects("posts"), id);
        } else if (type.equals("taxonomy")) {
            JsonObject term = object.equals("product_cat") ? byId(objects("product_categories"), id)
                    : data.getAsJsonObject("terms").has(object) ? byId(terms(object), id) : null;
            if (term != null) url = termLink(term, object);
        }
        if (target != null) {
            url = str(target, "link");
            content = rendered(target, "content");
            date = target.get("date").getAsString();
        }
        o.addProperty("object_id", id);
        o.addProperty("url", url);
        o.addProperty("post_content", content);
        o.addProperty("date", date);
        if (item.has("child_items")) {
            JsonArray children = new JsonArray();
            item.getAsJsonArray("child_items").forEach(e -> children.add(menuItem(e.getAsJsonObject())));
            o.add("child_items", children);
        }
        return o;
    }

    private static String termLink(JsonObject term, String taxonomy) {
        return "{base}site/" + taxonomy + "/" + slugOf(term) + "/";
    }

    /** Terms of a taxonomy (or product categories): parent, include and search filters, paged. */
    private JsonArray categories(List<JsonObject> terms, String taxonomy, Request r) {
        List<JsonObject> chosen = new ArrayList<>();
        Set<String> include = ids(r.params("include"));
        String search = r.param("search", "").toLowerCase(Locale.ROOT);
        String parent = r.param("parent", "");
        for (JsonObject t : terms) {
            if (!parent.isEmpty() && !t.get("parent").getAsString().equals(parent)) continue;
            if (!include.isEmpty() && !include.contains(t.get("id").getAsString())) continue;
            if (!t.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
            chosen.add(t);
        }
        return page(termsOut(chosen, taxonomy), r);
    }

    /** Terms as the store answers them: term_id, taxonomy, link, and count = the posts or products with it. */
    private List<JsonObject> termsOut(List<JsonObject> terms, String taxonomy) {
        String field = taxonomyField(taxonomy);
        List<JsonObject> items = objects(taxonomy.equals("product_cat") ? "products" : "posts");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : terms) {
            JsonObject o = t.deepCopy();
            int count = 0;
            for (JsonObject p : items) if (termIds(p, field).contains(t.get("id").getAsString())) count++;
            o.add("term_id", t.get("id"));
            o.addProperty("taxonomy", taxonomy);
            o.addProperty("count", count);
            o.addProperty("link", termLink(t, taxonomy));
            if (!o.has("description")) o.addProperty("description", "");
            out.add(o);
        }
        return out;
    }

    /** The field of a post (or product) that lists a taxonomy's term ids. */
    private static String taxonomyField(String taxonomy) {
        switch (taxonomy) {
            case "category": return "categories";
            case "post_tag": return "tags";
            case "product_cat": return "categories";
            default: return taxonomy;
        }
    }

    private static List<String> termIds(JsonObject item, String field) {
        List<String> list = new ArrayList<>();
        if (item.has(field) && item.get(field).isJsonArray()) {
            item.getAsJsonArray(field).forEach(e -> list.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString()));
        }
        return list;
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
            case "product_categories": return termsOut(objects("product_categories"), "product_cat");
            case "new_pages": return dashboardSeed("pages", o -> true);
            case "new_blogs":
            case "blog_banner": return dashboardNewestFirst(dashboardPosts(o -> true), "date");
            case "sticky_blogs": return dashboardNewestFirst(dashboardPosts(o -> o.get("sticky").getAsBoolean()), "date");
            case "blog_categories": return termsOut(terms("category"), "category").stream().filter(o -> !"uncategorized".equals(o.get("slug").getAsString())).collect(java.util.stream.Collectors.toList());
            default: return new ArrayList<>(); // cart: the app shows its own cart table
        }
    }

    /** Posts as dashboard entries, which name a post's categories blog_categories. */
    private List<JsonObject> dashboardPosts(java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> posts = dashboardSeed("posts", o -> "post".equals(str(o, "type")) && keep.test(o));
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
            if (keep.test(o)) out.add(key.equals("products") ? withRating(o) : o.deepCopy());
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
            req.headers = ex.getRequestHeaders();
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

    // Store configuration

    /**
     * The store configuration: "default", or, when the AMS headers name a portal app (client id and
     * secret), that app's "store" laid over "default". Other credentials are refused.
     */
    private Reply store(Request r) {
        String id = r.header("AmsClientID");
        if (id.isEmpty()) return json(200, data.get("default"));
        for (JsonElement user : portalUsers()) {
            for (JsonElement app : user.getAsJsonObject().getAsJsonArray("apps")) {
                JsonObject a = app.getAsJsonObject();
                if (id.equals(text(a, "client_id")) && r.header("AmsClientSecret").equals(text(a, "client_secret"))) {
                    JsonObject store = data.getAsJsonObject("default").deepCopy();
                    overlay(store, a.getAsJsonObject("store"));
                    return json(200, store);
                }
            }
        }
        return message(401, "Invalid client credentials.");
    }

    /** Copies every value of top into base, merging objects that both hold. */
    private static void overlay(JsonObject base, JsonObject top) {
        for (Map.Entry<String, JsonElement> e : top.entrySet()) {
            JsonElement old = base.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                overlay(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                base.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    // Portal (demo builds): users sign in or up, list and search their apps, sign out.
    // Refusals are answered 200 with status 0 and a message, as the app shows that message.

    /** Signed-in portal users by session token (sent as "Authorization: Bearer <token>"). */
    private final Map<String, JsonObject> portalSessions = new HashMap<>();

    private JsonArray portalUsers() {
        return data.getAsJsonObject("portal").getAsJsonArray("users");
    }

    private JsonObject portalUser(String email) {
        for (JsonElement u : portalUsers()) {
            if (text(u.getAsJsonObject(), "email").equalsIgnoreCase(email)) return u.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Reply portalStatus(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return json(200, o);
    }

    /** Opens a session for the user: status 1 with its token. */
    private Reply portalSession(JsonObject user, String message) {
        String token = UUID.randomUUID().toString();
        portalSessions.put(token, user);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        o.addProperty("token", token);
        return json(200, o);
    }

    private Reply portalSignUp(Request r) {
        JsonObject b = r.json();
        if (text(b, "name").isEmpty() || text(b, "email").isEmpty() || text(b, "password").isEmpty()) {
            return portalStatus(0, "Name, e-mail and password are required.");
        }
        if (portalUser(text(b, "email")) != null) return portalStatus(0, "The email has already been taken.");
        JsonObject user = new JsonObject();
        for (String field : new String[] {"name", "email", "owner", "password", "user_country"}) {
            user.addProperty(field, text(b, field));
        }
        user.add("apps", new JsonArray());
        portalUsers().add(user);
        return portalSession(user, "Your account has been created.");
    }

    private Reply portalLogin(Request r) {
        JsonObject b = r.json();
        JsonObject user = portalUser(text(b, "email"));
        if (user == null || text(user, "password").isEmpty() || !text(user, "password").equals(text(b, "password"))) {
            return portalStatus(0, "These credentials do not match our records.");
        }
        return portalSession(user, "Signed in.");
    }

    /**
     * Facebook or Google sign-up: the account id and access token must be ones that sign-in service
     * gave; the user with that e-mail signs in, an unknown e-mail makes a new user.
     */
    private Reply portalSocial(Request r, String service, String idName, String tokenName) {
        JsonObject b = r.json();
        String id = text(b, idName);
        JsonObject issued = data.getAsJsonObject("portal").getAsJsonObject("sign_in_services").getAsJsonObject(service);
        if (id.isEmpty() || !issued.has(id) || !text(issued, id).equals(text(b, tokenName)) || text(b, "email").isEmpty()) {
            return portalStatus(0, "The account could not be verified.");
        }
        JsonObject user = portalUser(text(b, "email"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("name", text(b, "name"));
            user.addProperty("email", text(b, "email"));
            user.add("apps", new JsonArray());
            portalUsers().add(user);
        }
        user.addProperty(service + "_id", id);
        return portalSession(user, "Signed in.");
    }

    private Reply portalForgotPassword(Request r) {
        if (portalUser(text(r.json(), "email")) == null) {
            return portalStatus(0, "We can't find a user with that e-mail address.");
        }
        return portalStatus(1, "We have e-mailed your password reset link.");
    }

    private JsonObject portalSessionUser(Request r) {
        return portalSessions.get(r.header("Authorization").replaceFirst("^Bearer ", ""));
    }

    /** One page (limit, page) of the signed-in user's apps whose name holds search. */
    private Reply portalApps(Request r) {
        JsonObject user = portalSessionUser(r);
        if (user == null) return portalStatus(0, "Unauthenticated.");
        JsonObject b = r.json();
        int limit = b.has("limit") ? b.get("limit").getAsInt() : 10;
        int page = b.has("page") ? b.get("page").getAsInt() : 1;
        String search = text(b, "search").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement app : user.getAsJsonArray("apps")) {
            JsonObject a = app.getAsJsonObject();
            if (text(a, "app_name").toLowerCase().contains(search)) {
                JsonObject row = a.deepCopy();
                row.remove("store");
                found.add(row);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < found.size() && i < page * limit; i++) rows.add(found.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "");
        o.add("data", rows);
        return json(200, o);
    }

    private Reply portalLogout(Request r) {
        if (portalSessions.remove(r.header("Authorization").replaceFirst("^Bearer ", "")) == null) {
            return portalStatus(0, "Unauthenticated.");
        }
        return portalStatus(1, "Signed out.");
    }

    // Replies

    /** JSON reply; every "{base}" in the data becomes this server's base URL. */
    Reply json(int status, JsonElement body) {
        String text = GSON.toJson(body).replace("{base}", baseUrl());
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A small HTML page with one paragraph. */
    static Reply html(int status, String text) {
        String page = "<html><body><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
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
