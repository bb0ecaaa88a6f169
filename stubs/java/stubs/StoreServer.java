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
        // Side menu, pages, blog and post-type lists
        route("GET /menus", r -> json(200, menus(r)));
        route("GET /menu-pages", r -> json(200, pages(r)));
        route("GET /pages", r -> json(200, pages(r)));
        route("GET /products/categories", r -> json(200, categories(objects("product_categories"), "product_cat", r)));
        route("GET /posts/categories", r -> json(200, categories(terms("category"), "category", r)));
        route("GET /posts", r -> json(200, posts("posts", r)));
        route("GET /wp/{name}", r -> {
            String name = r.pathParams.get("name");
            if (restBases().contains(name)) return json(200, posts(name, r));
            if (data.getAsJsonObject("terms").has(name)) return json(200, categories(terms(name), name, r));
            return message(404, "No post type or taxonomy " + name);
        });
    }

    // Menus, pages, categories and posts

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> terms(String taxonomy) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonObject("terms").getAsJsonArray(taxonomy).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id.trim())) return o;
        return null;
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }

    private static String slugOf(JsonObject o) {
        if (o.has("slug")) return o.get("slug").getAsString();
        return o.get("title").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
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
            if (term != null) url = "{base}site/" + object + "/" + slugOf(term) + "/";
        }
        if (target != null) {
            url = "{base}site/" + slugOf(target) + "/";
            content = target.get("content").getAsString();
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

    /** Pages, in include order when include[] names ids (blank ids ignored), else all. */
    private JsonArray pages(Request r) {
        List<String> include = new ArrayList<>();
        for (String v : r.params("include")) if (!v.isBlank()) include.add(v.trim());
        List<JsonObject> all = objects("pages");
        List<JsonObject> chosen = new ArrayList<>();
        if (include.isEmpty()) chosen.addAll(all);
        for (String id : include) {
            JsonObject p = byId(all, id);
            if (p != null) chosen.add(p);
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : chosen) {
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.addProperty("type", "page");
            o.addProperty("slug", slugOf(p));
            o.addProperty("date", p.get("date").getAsString());
            o.addProperty("link", "{base}site/" + slugOf(p) + "/");
            o.add("title", rendered(p.get("title").getAsString()));
            o.add("content", rendered(p.get("content").getAsString()));
            out.add(o);
        }
        return out;
    }

    /** Terms of a taxonomy (or product categories): parent, include and search filters, paged; count = posts with it. */
    private JsonArray categories(List<JsonObject> terms, String taxonomy, Request r) {
        String field = taxonomyField(taxonomy);
        List<JsonObject> chosen = new ArrayList<>();
        List<String> include = ids(r.params("include"));
        String search = r.param("search", "").toLowerCase();
        for (JsonObject t : terms) {
            if (!r.param("parent", "").isEmpty() && !t.get("parent").getAsString().equals(r.param("parent", ""))) continue;
            if (!include.isEmpty() && !include.contains(t.get("id").getAsString())) continue;
            if (!t.get("name").getAsString().toLowerCase().contains(search)) continue;
            chosen.add(t);
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : page(chosen, r, 10)) {
            JsonObject o = t.deepCopy();
            int count = 0;
            String source = taxonomy.equals("product_cat") ? "products" : "posts";
            if (data.has(source)) {
                for (JsonObject p : objects(source)) if (termIds(p, field).contains(t.get("id").getAsString())) count++;
            }
            o.add("term_id", t.get("id"));
            o.addProperty("taxonomy", taxonomy);
            o.addProperty("count", count);
            o.addProperty("link", "{base}site/" + taxonomy + "/" + slugOf(t) + "/");
            if (!o.has("description")) o.addProperty("description", "");
            out.add(o);
        }
        return out;
    }

    private List<String> restBases() {
        List<String> list = new ArrayList<>();
        data.getAsJsonObject("default").getAsJsonArray("post_types").forEach(e -> list.add(e.getAsJsonObject().get("rest_base").getAsString()));
        return list;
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

    /** Ids from repeated or comma-separated values, blanks dropped. */
    private static List<String> ids(List<String> values) {
        List<String> list = new ArrayList<>();
        for (String v : values) for (String id : v.split(",")) if (!id.isBlank()) list.add(id.trim());
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> list, Request r, int perPageDefault) {
        int perPage = Math.max(1, Integer.parseInt(r.param("per_page", String.valueOf(perPageDefault)).trim()));
        int page = Math.max(1, Integer.parseInt(r.param("page", "1").trim()));
        int from = Math.min(list.size(), (page - 1) * perPage);
        return list.subList(from, Math.min(list.size(), from + perPage));
    }

    /**
     * Items of a post type (rest_base), newest first, paged. Filters: include, exclude, search,
     * sticky (true: sticky only, false: none), and each taxonomy of the type by its name or field
     * (categories=1, tags=20, recipe_cat=30). orderby title/id/date and order asc/desc.
     */
    private JsonArray posts(String restBase, Request r) {
        String type = restBase.equals("posts") ? "post" : restBase;
        List<String> taxonomies = new ArrayList<>();
        data.getAsJsonObject("default").getAsJsonArray("post_types").forEach(e -> {
            JsonObject t = e.getAsJsonObject();
            if (t.get("rest_base").getAsString().equals(restBase)) t.getAsJsonArray("taxonomies").forEach(x -> taxonomies.add(x.getAsString()));
        });
        List<String> include = ids(r.params("include"));
        List<String> exclude = ids(r.params("exclude"));
        String search = r.param("search", "").toLowerCase();
        List<String> sticky = r.params("sticky");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject p : objects("posts")) {
            if (!p.get("type").getAsString().equals(type)) continue;
            String id = p.get("id").getAsString();
            if (!include.isEmpty() && !include.contains(id)) continue;
            if (exclude.contains(id)) continue;
            if (!(p.get("title").getAsString() + " " + p.get("content").getAsString()).toLowerCase().contains(search)) continue;
            boolean isSticky = p.has("sticky") && p.get("sticky").getAsBoolean();
            if (sticky.contains("true") && !isSticky) continue;
            if (!sticky.contains("true") && sticky.contains("false") && isSticky) continue;
            boolean ok = true;
            for (String taxonomy : taxonomies) {
                String field = taxonomyField(taxonomy);
                List<String> wanted = ids(r.params(field));
                wanted.addAll(ids(r.params(taxonomy)));
                if (!wanted.isEmpty() && java.util.Collections.disjoint(wanted, termIds(p, field))) ok = false;
            }
            if (ok) chosen.add(p);
        }
        String orderby = r.param("orderby", "date");
        java.util.Comparator<JsonObject> order = orderby.equals("title")
                ? java.util.Comparator.comparing((JsonObject p) -> p.get("title").getAsString())
                : orderby.equals("id") ? java.util.Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt())
                : java.util.Comparator.comparing((JsonObject p) -> p.get("date").getAsString());
        chosen.sort(r.param("order", orderby.equals("title") ? "asc" : "desc").equals("asc") ? order : order.reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : page(chosen, r, 10)) {
            JsonObject o = new JsonObject();
            String slug = slugOf(p);
            String image = "{base}images/posts/" + p.get("id").getAsString() + ".png";
            o.add("id", p.get("id"));
            o.addProperty("date", p.get("date").getAsString());
            o.addProperty("slug", slug);
            o.addProperty("type", type);
            o.addProperty("link", "{base}site/" + slug + "/");
            o.add("title", rendered(p.get("title").getAsString()));
            o.add("content", rendered(p.get("content").getAsString()));
            o.add("excerpt", rendered(p.get("content").getAsString()));
            for (String taxonomy : taxonomies) {
                String field = taxonomyField(taxonomy);
                o.add(field, p.has(field) ? p.get(field) : new JsonArray());
            }
            o.add("sticky", p.get("sticky"));
            o.addProperty("featured_image_src", image);
            JsonObject images = new JsonObject();
            images.addProperty("thumbnail", image);
            images.addProperty("medium", image);
            images.addProperty("large", image);
            o.add("blog_images", images);
            out.add(o);
        }
        return out;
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
