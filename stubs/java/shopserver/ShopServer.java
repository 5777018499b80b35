// Stand-in for the shop's server (and for the reverse-geocoding service the address screen asks),
// which can't be had: a small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1.
// POST /<seg1>/<seg2>/<seg3> with the request class's JSON; the three decoded segments joined by "/"
// are an opaque route key. Each answer is computed from the request and the state (ShopData).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static shopserver.ShopData.*;

public class ShopServer {
    interface Endpoint {
        JsonObject answer(JsonObject request, JsonObject user);
    }

    private static final String ROUTE_PREFIX = "qqDX\n/prHQbaoMjQ==\n/";
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private ShopData data;
    private String base;

    public static ShopServer start(int port, String dataFile) throws IOException {
        ShopServer s = new ShopServer();
        s.data = new ShopData(dataFile);
        JsonObject seeded = obj(s.data.root, "files");
        if (seeded != null) for (String k : seeded.keySet()) s.files.put(k, Base64.getDecoder().decode(str(seeded, k)));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.base = "http://127.0.0.1:" + s.port();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs/shop-data.json");
        System.out.println("Shop server stand-in at " + s.baseAddress());
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the domain the login answer gives the app. */
    public String baseAddress() {
        return base;
    }

    /** The state, for a run or a test that wants to change it. */
    public JsonObject data() {
        return data.root;
    }

    private ShopServer() {
        routes.put(ROUTE_PREFIX + "rLXKT6INmg==", this::sendCode);
        routes.put(ROUTE_PREFIX + "qL/QaqQbkq1OKCg=", this::verifyCode);
        routes.put(ROUTE_PREFIX + "qaLfYq4Bmp1tJT6/\n", this::branches);
        routes.put(ROUTE_PREFIX + "veGRf70Fnp1J", (r, u) -> home(r, u, false));
        routes.put(ROUTE_PREFIX + "r7XSZbsMjZdyPCGq/9c=", (r, u) -> home(r, u, true));
        routes.put(ROUTE_PREFIX + "qLjfYqoMuYdTKS+q/9oynzGaBg==\n", this::firebaseToken);
        routes.put(ROUTE_PREFIX + "qqDOQawblItVPwSl6tA=\n", this::markets);
        routes.put(ROUTE_PREFIX + "prXNf6wOmp0=\n", this::messages);
        routes.put(ROUTE_PREFIX + "vqDabbkMr5xOKiSn6Q==", this::profile);
        routes.put(ROUTE_PREFIX + "pKLaab8llp1V\n", this::orders);
        routes.put(ROUTE_PREFIX + "qLjfYqoMr5xOLyi4/w==\n", this::changeStatus);
        routes.put(ROUTE_PREFIX + "pKLaab8tmppAJSG4\n", this::orderDetails);
        routes.put(ROUTE_PREFIX + "qLHQb6gFrYtAPyKl", (r, u) -> named("reasons", data.list("reasons")));
        routes.put(ROUTE_PREFIX + "qLHQb6gFsJxFKT8=\n", this::cancel);
        routes.put(ROUTE_PREFIX + "r7XSZbsMjZduPimu/swqmSmL", (r, u) -> courierOrders(r, u, true));
        routes.put(ROUTE_PREFIX + "pb/KSKgFlphEPjSE/tsDgimzAY59", (r, u) -> courierOrders(r, u, false));
        routes.put(ROUTE_PREFIX + "r7XSZbsMjaFTKCi5", (r, u) -> deliver(u, integer(r, "order_id")));
        routes.put(ROUTE_PREFIX + "r7XSZbsMja9NIAK56NoUgw==\n", (r, u) -> deliver(u, 0));
        routes.put(ROUTE_PREFIX + "qqLMbaMOmoNEIjmZ6c8Jgi4=", this::arrangement);
        routes.put(ROUTE_PREFIX + "qqLbbYEAjJo=", this::areas);
        routes.put(ROUTE_PREFIX + "rrTXeIwNm5xEPz4=", (r, u) -> address(data.byId("addresses", integer(r, "address_id"))));
        routes.put(ROUTE_PREFIX + "vqDabbkMvopFPii4/w==", this::saveAddress);
        routes.put(ROUTE_PREFIX + "r7HXYLQ6noJEPx+u/NAUhA==\n", this::sales);
        routes.put(ROUTE_PREFIX + "u7HHYagHi6NEOCWk6O0DgDWNHA==\n", this::paymentReport);
        routes.put(ROUTE_PREFIX + "pr/QeKUFhr1AICi4z9cHgi4=\n", this::monthly);
        routes.put(ROUTE_PREFIX + "uLXKeKEMm6JIPzk=\n", this::clerks);
        routes.put(ROUTE_PREFIX + "uLXKeKEMm7xEPCK5+A==\n", this::settledReport);
        routes.put(ROUTE_PREFIX + "ubXYab8bnoJzKT2k/ss=", this::referralReport);
        routes.put(ROUTE_PREFIX + "p7XfaKgbvIFFKQGi/8s=\n", (r, u) -> leaderCodes());
        routes.put(ROUTE_PREFIX + "p7XfaKgbvIFFKQmu+N4PnCk=\n", this::leaderReport);
        routes.put(ROUTE_PREFIX + "p7XfaKgbsJxFKT+H5cwS\n", this::leaderOrders);
        routes.put(ROUTE_PREFIX + "vqPbfp0FnoBtJT6/\n", (r, u) -> planList());
        routes.put(ROUTE_PREFIX + "veGRfKEIkb1AICiZ6c8Jgi4=\n", this::planSale);
        routes.put(ROUTE_PREFIX + "vqPbfp0bkIpULzmH5cwS\n", (r, u) -> productList());
        routes.put(ROUTE_PREFIX + "veGRfL8Gm5tCOB6q4No0lSqQGok=\n", this::productSale);
        routes.put(ROUTE_PREFIX + "uLXffq4B\n", this::search);
        routes.put(ROUTE_PREFIX + "u6LRaLgKi6pEOCyi4Mw1hDWNEQ==\n", this::postProducts);
    }

    // ---- the wire

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(path);
                if (file != null) reply(ex, 200, file, path.endsWith(".png") ? "image/png" : "image/jpeg");
                else if (query(ex).containsKey("lat")) reply(ex, 200, geocode(query(ex)).toString());
                else reply(ex, 404, "{}");
                return;
            }
            List<String> segs = new ArrayList<>();
            for (String s : path.substring(1).split("/", -1)) segs.add(decode(s));
            Endpoint e = routes.get(String.join("/", segs));
            if (e == null) {
                reply(ex, 404, "{}");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject user = identify(req);
            boolean open = segs.get(2).equals("rLXKT6INmg==") || segs.get(2).equals("qL/QaqQbkq1OKCg=");
            if (user == null && !open) {
                reply(ex, 401, error("Unknown user").toString());
                return;
            }
            JsonObject answer = e.answer(req, user);
            if (answer == null) reply(ex, 404, error("Not found").toString());
            else reply(ex, 200, answer.toString());
        } catch (RuntimeException e) {
            reply(ex, 400, error(String.valueOf(e)).toString());
        }
    }

    /** Percent-decoding of one path segment; '+' stays '+'. */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        reply(ex, code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static JsonObject named(String key, List<JsonObject> list) {
        JsonObject o = ok(null);
        o.add(key, array(list));
        return o;
    }

    /** The user the request's user_info names: its user_id and mobile must match one user. */
    private JsonObject identify(JsonObject req) {
        JsonObject ui = obj(req, "user_info");
        if (ui == null) return null;
        List<JsonObject> l = data.select("users", u -> integer(u, "id") == integer(ui, "user_id")
                && phone(str(u, "mobile")).equals(phone(str(ui, "mobile"))));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The branch the request's user_info names, if the user works there. */
    private JsonObject branch(JsonObject req, JsonObject user) {
        int id = integer(obj(req, "user_info"), "branch_id");
        for (JsonElement b : arr(user, "branches")) if (b.getAsInt() == id) return data.byId("branches", id);
        return null;
    }

    // ---- login

    private JsonObject userByPhone(JsonObject req) {
        List<JsonObject> l = data.select("users", u -> phone(str(u, "mobile")).equals(phone(str(req, "mobile")))
                && integer(u, "country_code_id") == integer(req, "country_code_id"));
        return l.isEmpty() ? null : l.get(0);
    }

    /** There is no SMS gateway here: the answer says "not sent" and shows the user's code. */
    private JsonObject sendCode(JsonObject req, JsonObject ignored) {
        JsonObject u = userByPhone(req);
        JsonObject o = u == null ? error("No account has this phone number") : ok("SMS is not available: use the code shown");
        o.addProperty("sent", false);
        o.addProperty("code", u == null ? 0 : integer(u, "code"));
        return o;
    }

    private JsonObject verifyCode(JsonObject req, JsonObject ignored) {
        JsonObject u = userByPhone(req);
        if (u == null) return error("No account has this phone number");
        if (integer(u, "code") == 0 || !String.valueOf(integer(u, "code")).equals(phone(str(req, "code")))) return error("The code is not correct");
        return login(u);
    }

    /** The LoginResponse for a user whose code was accepted. */
    public synchronized JsonObject login(JsonObject u) {
        JsonObject o = ok(null);
        o.addProperty("access_token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        o.addProperty("user_id", integer(u, "id"));
        o.addProperty("shop_id", integer(data.root.getAsJsonObject("shop"), "shop_id"));
        for (String k : new String[]{"fname", "lname", "mobile", "country_code", "role"}) o.addProperty(k, str(u, k));
        o.addProperty("country_code_id", integer(u, "country_code_id"));
        o.addProperty("active", true);
        o.add("branches", branches(null, u).get("branches"));
        o.addProperty("default_lang", str(data.root.getAsJsonObject("shop"), "default_lang"));
        o.addProperty("domain", base);
        return o;
    }

    /** The LoginResponse for the user with this phone number (for tests that start behind the login). */
    public JsonObject login(String mobile) {
        return login(data.select("users", u -> phone(str(u, "mobile")).equals(phone(mobile))).get(0));
    }

    private JsonObject branches(JsonObject req, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonElement id : arr(user, "branches")) {
            JsonObject b = data.byId("branches", id.getAsInt()), i = new JsonObject();
            for (String k : new String[]{"id", "name", "monetary_unit"}) i.add(k, b.get(k));
            a.add(i);
        }
        JsonObject o = ok(null);
        o.add("branches", a);
        return o;
    }

    // ---- splash, home, settings

    private JsonObject home(JsonObject req, JsonObject user, boolean courier) {
        JsonObject app = data.root.getAsJsonObject("app"), o = ok(null), update = new JsonObject();
        int version = integer(obj(req, "phone_info"), "app_version");
        update.addProperty("msg", str(app, "update_msg"));
        update.addProperty("need_update", version < integer(app, "latest_version"));
        update.addProperty("force_update", version < integer(app, "min_version"));
        o.add("update", update);
        JsonObject branch = branch(req, user);
        if (branch != null) {
            JsonObject b = branch.deepCopy();
            b.add("process_list", arr(data.root, "processes"));
            o.add("branch", b);
        }
        JsonObject perms = obj(user, "permissions") == null ? new JsonObject() : obj(user, "permissions").deepCopy();
        perms.addProperty("role", str(user, "role"));
        o.add("permissions", perms);
        o.add("app_info", data.root.getAsJsonObject("shop"));
        JsonObject ui = new JsonObject();
        ui.addProperty("user_id", integer(user, "id"));
        ui.addProperty("shop_id", integer(data.root.getAsJsonObject("shop"), "shop_id"));
        for (String k : new String[]{"fname", "lname", "mobile", "device", "avatar"}) ui.addProperty(k, str(user, k));
        ui.addProperty("country_code_id", integer(user, "country_code_id"));
        o.add("user_info", ui);
        JsonArray slider = new JsonArray();
        for (JsonObject s : data.list("slider")) {
            JsonObject c = s.deepCopy();
            // The app puts its base address (ending in "/") before the path.
            if (String.valueOf(str(c, "img")).startsWith("/")) c.addProperty("img", str(c, "img").substring(1));
            slider.add(c);
        }
        o.add("slider", slider);
        if (courier) {
            o.add("today_delivery", data.summary(delivered(user, day(0)), "delivery_price"));
            o.add("yesterday_delivery", data.summary(delivered(user, day(1)), "delivery_price"));
            JsonArray notDelivered = new JsonArray();
            for (JsonObject order : undelivered(user)) notDelivered.add(courierOrder(order));
            o.add("not_delivery", notDelivered);
        } else {
            o.add("today_sell", data.summary(data.sales(branch, day(0)), "total"));
            o.add("yesterday_sell", data.summary(data.sales(branch, day(1)), "total"));
        }
        return o;
    }

    private JsonObject firebaseToken(JsonObject req, JsonObject user) {
        user.addProperty("firebase_token", str(req, "firebase_token"));
        return ok(null);
    }

    private JsonObject markets(JsonObject req, JsonObject user) {
        JsonObject app = data.root.getAsJsonObject("app"), texts = new JsonObject();
        texts.addProperty("version_name", str(app, "version_name"));
        texts.addProperty("version_info", str(app, "version_info"));
        texts.addProperty("update_txt", str(app, "update_msg"));
        List<JsonObject> stores = data.select("stores", s -> String.valueOf(str(s, "os")).equalsIgnoreCase(str(req, "operating_system")));
        stores.sort(Comparator.comparing(s -> !String.valueOf(str(s, "type")).equals(str(req, "app_store"))));
        JsonObject o = named("markets", stores);
        o.add("texts", texts);
        return o;
    }

    private JsonObject messages(JsonObject req, JsonObject user) {
        List<JsonObject> l = data.select("messages", m -> integer(m, "user_id") == 0 || integer(m, "user_id") == integer(user, "id"));
        l.sort(Comparator.comparing((JsonObject m) -> str(m, "created")).reversed());
        return named("messages", l);
    }

    /** Device name and avatar; an avatar sent as a data URI is kept and served back from /files/. */
    private JsonObject profile(JsonObject req, JsonObject user) {
        JsonObject p = obj(req, "profile_setting");
        if (p == null) return null;
        if (str(p, "device") != null) user.addProperty("device", str(p, "device"));
        String avatar = str(p, "avatar");
        if (avatar != null && avatar.startsWith("data:")) {
            String name = "/files/avatar-" + integer(user, "id") + "-" + files.size() + ".jpg";
            files.put(name, Base64.getMimeDecoder().decode(avatar.substring(avatar.indexOf(',') + 1)));
            user.addProperty("avatar", name.substring(1));
        }
        JsonObject o = ok(null);
        o.addProperty("avatar", str(user, "avatar"));
        o.addProperty("device", str(user, "device"));
        return o;
    }

    // ---- orders (manager)

    private JsonObject orders(JsonObject req, JsonObject user) {
        JsonObject branch = branch(req, user);
        int process = integer(req, "process_id");
        List<JsonObject> l = data.select("orders", o -> branch != null && integer(o, "branch_id") == integer(branch, "id")
                && within(o, "created", range(obj(req, "date"))) && (process == 0 || integer(o, "status_id") == process));
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "created")).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject o : page(l, integer(req, "page"))) {
            JsonObject i = new JsonObject(), addr = data.byId("addresses", integer(o, "address_id"));
            i.addProperty("id", integer(o, "id"));
            i.addProperty("status_id", integer(o, "status_id"));
            i.addProperty("number", integer(o, "number"));
            i.addProperty("customer_name", str(o, "customer"));
            i.addProperty("customer_phone", str(o, "phone"));
            i.addProperty("date", str(o, "created"));
            i.addProperty("delivery_type", str(o, "delivery_type"));
            i.addProperty("payment_method", str(o, "payment_method"));
            i.addProperty("payment_title", title(str(o, "payment_method")));
            i.addProperty("address", str(addr, "address"));
            i.add("location", location(o, addr));
            i.addProperty("cancel_status", integer(o, "cancel_status"));
            i.addProperty("products_price", data.productsPrice(o));
            i.addProperty("tax_price", num(o, "tax"));
            i.addProperty("delivery_price", num(o, "delivery_price"));
            i.addProperty("packing_price", num(o, "packing_price"));
            i.addProperty("discount_price", num(o, "discount"));
            items.add(i);
        }
        JsonObject r = ok(null);
        r.add("items", items);
        return r;
    }

    private static String title(String method) {
        return method == null ? null : method.charAt(0) + method.substring(1).toLowerCase();
    }

    /** The customer's point, none for an order without an address (a pick-up or in-shop one). */
    private JsonObject location(JsonObject order, JsonObject addr) {
        if (addr == null) return null;
        JsonObject l = new JsonObject();
        l.addProperty("name", str(order, "customer"));
        l.addProperty("phone", str(order, "phone"));
        l.addProperty("latitude", num(addr, "lat"));
        l.addProperty("longitude", num(addr, "lng"));
        return l;
    }

    private JsonObject branchOrder(JsonObject req, JsonObject user) {
        JsonObject b = branch(req, user), o = data.byId("orders", integer(req, "order_id"));
        return b == null || o == null || integer(o, "branch_id") != integer(b, "id") ? null : o;
    }

    private JsonObject changeStatus(JsonObject req, JsonObject user) {
        JsonObject o = branchOrder(req, user), p = data.byId("processes", integer(req, "process_id"));
        if (o == null || p == null) return null;
        o.addProperty("status_id", integer(p, "id"));
        return ok("Order " + integer(o, "number") + ": " + str(p, "name"));
    }

    private JsonObject orderDetails(JsonObject req, JsonObject user) {
        JsonObject o = branchOrder(req, user);
        if (o == null) return null;
        JsonObject d = new JsonObject(), addr = data.byId("addresses", integer(o, "address_id"));
        long created = time(str(o, "created"));
        d.addProperty("status_id", integer(o, "status_id"));
        d.addProperty("cancel_status", integer(o, "cancel_status"));
        d.addProperty("description", str(o, "description"));
        d.addProperty("payment_method", str(o, "payment_method"));
        d.addProperty("payment_text", title(str(o, "payment_method")));
        d.addProperty("order_number", integer(o, "number"));
        d.addProperty("address", str(addr, "address"));
        d.addProperty("address_type", str(o, "delivery_type"));
        d.addProperty("postal_code", str(addr, "postal_code"));
        d.add("location", location(o, addr));
        d.addProperty("order_time", str(o, "created"));
        d.addProperty("server_time", format(Instant.now().toEpochMilli()));
        d.addProperty("preparation_time", format(created + 60_000L * integer(o, "preparation_minutes")));
        d.addProperty("delivery_time", str(o, "area_time") != null ? str(o, "area_time") : format(created + 60_000L * integer(o, "delivery_minutes")));
        d.addProperty("order_price", data.productsPrice(o) + num(o, "packing_price") - num(o, "discount"));
        d.addProperty("discount_price", num(o, "discount"));
        d.addProperty("tax_price", num(o, "tax"));
        d.addProperty("commission_price", num(o, "commission"));
        d.addProperty("delivery_price", num(o, "delivery_price"));
        d.addProperty("credit_price", num(o, "credit"));
        d.add("questions", arr(o, "questions"));
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(o, "items")) {
            JsonObject it = e.getAsJsonObject(), p = data.byId("products", integer(it, "product_id")), i = new JsonObject();
            i.addProperty("image_path", str(p, "image"));
            i.add("tags", arr(it, "tags"));
            i.addProperty("note", str(it, "note"));
            i.addProperty("name", str(p, "name"));
            i.addProperty("count", integer(it, "count"));
            i.addProperty("price", num(it, "price"));
            i.addProperty("discount", num(it, "discount"));
            items.add(i);
        }
        d.add("order_items", items);
        JsonArray plans = new JsonArray();
        for (JsonElement e : arr(o, "plans")) {
            JsonObject p = new JsonObject();
            p.addProperty("name", str(data.byId("plans", integer(e.getAsJsonObject(), "id")), "name"));
            p.addProperty("price", num(e.getAsJsonObject(), "price"));
            plans.add(p);
        }
        JsonObject r = ok(null);
        r.add("order", d);
        r.add("plans", plans);
        return r;
    }

    private JsonObject cancel(JsonObject req, JsonObject user) {
        JsonObject o = branchOrder(req, user);
        if (o == null) return null;
        if (data.cancelled(o)) return error("Order " + integer(o, "number") + " is already cancelled");
        o.addProperty("cancel_status", 1);
        o.addProperty("cancel_id", integer(req, "cancel_id"));
        return ok("Order " + integer(o, "number") + " is cancelled");
    }

    // ---- delivery (courier)

    private List<JsonObject> delivered(JsonObject user, long[] range) {
        return data.select("orders", o -> integer(o, "courier_id") == integer(user, "id") && within(o, "delivered", range));
    }

    private List<JsonObject> undelivered(JsonObject user) {
        return data.select("orders", o -> integer(o, "courier_id") == integer(user, "id") && str(o, "delivered") == null && !data.cancelled(o));
    }

    private JsonObject courierOrder(JsonObject o) {
        JsonObject r = new JsonObject(), addr = data.byId("addresses", integer(o, "address_id")), area = data.byId("areas", integer(addr, "area_id"));
        r.addProperty("order_id", integer(o, "id"));
        r.addProperty("area_id", integer(addr, "area_id"));
        r.addProperty("edited_address", integer(o, "edited_address"));
        r.addProperty("address_id", integer(o, "address_id"));
        r.addProperty("order_number", integer(o, "number"));
        r.addProperty("user_name", str(o, "customer"));
        r.addProperty("mobile", str(o, "phone"));
        r.addProperty("area_name", str(area, "name"));
        r.addProperty("payment", str(o, "payment_method"));
        r.addProperty("total_price", data.totalPrice(o));
        r.add("location", location(o, addr));
        r.addProperty("address", str(addr, "address"));
        r.addProperty("postal_code", str(addr, "postal_code"));
        r.addProperty("created", str(o, "created"));
        r.addProperty("area_time", str(o, "area_time"));
        return r;
    }

    private JsonObject courierOrders(JsonObject req, JsonObject user, boolean done) {
        List<JsonObject> l = done ? delivered(user, new long[]{0, Long.MAX_VALUE}) : undelivered(user);
        l.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, done ? "delivered" : "created"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : page(l, integer(req, "page"))) a.add(courierOrder(o));
        JsonObject r = ok(null);
        r.add(done ? "orders" : "not_delivery", a);
        return r;
    }

    /** Marks one of the courier's orders (or all, for id 0) delivered now; answers the day totals. */
    private JsonObject deliver(JsonObject user, int orderId) {
        List<JsonObject> l = undelivered(user);
        l.removeIf(o -> orderId != 0 && integer(o, "id") != orderId);
        if (orderId != 0 && l.isEmpty()) return null;
        for (JsonObject o : l) o.addProperty("delivered", format(Instant.now().toEpochMilli()));
        JsonObject r = ok(l.size() + " delivered");
        r.add("today_delivery", data.summary(delivered(user, day(0)), "delivery_price"));
        r.add("yesterday_delivery", data.summary(delivered(user, day(1)), "delivery_price"));
        return r;
    }

    private JsonObject arrangement(JsonObject req, JsonObject user) {
        JsonObject b = branch(req, user);
        long[] range = range(obj(req, "date"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.select("users", u -> "delivery".equals(str(u, "role")))) {
            if (b == null || !arr(c, "branches").contains(b.get("id"))) continue;
            JsonObject a = new JsonObject();
            a.addProperty("deliveryman_id", integer(c, "id"));
            a.addProperty("user_name", str(c, "fname") + " " + str(c, "lname"));
            a.addProperty("count", delivered(c, range).size());
            list.add(a);
        }
        list.sort(Comparator.comparing((JsonObject a) -> integer(a, "count")).reversed());
        return named("arrange_list", list);
    }

    // ---- addresses and geocoding

    private JsonObject areas(JsonObject req, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : data.list("areas")) {
            JsonObject i = new JsonObject();
            i.add("id", a.get("id"));
            i.add("name", a.get("name"));
            l.add(i);
        }
        return named("areas", l);
    }

    private JsonObject address(JsonObject a) {
        if (a == null) return null;
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "lat", "lng", "address", "area_id", "postal_code"}) d.add(k, a.get(k));
        // An address placed by its map point (area 0) keeps its own typed area name.
        JsonObject area = data.byId("areas", integer(a, "area_id"));
        d.addProperty("area_name", area != null ? str(area, "name") : str(a, "area_name"));
        JsonObject r = ok(null);
        r.add("address", d);
        return r;
    }

    private JsonObject saveAddress(JsonObject req, JsonObject user) {
        JsonObject in = obj(req, "address"), a = in == null ? null : data.byId("addresses", integer(in, "id"));
        if (a == null) return null;
        for (String k : new String[]{"lat", "lng", "address", "area_id", "postal_code", "area_name"}) if (in.has(k)) a.add(k, in.get(k));
        for (JsonObject o : data.select("orders", o -> integer(o, "address_id") == integer(a, "id"))) o.addProperty("edited_address", 1);
        JsonObject r = address(a);
        r.addProperty("message", "Address saved");
        return r;
    }

    /** Reverse geocoding: the names of the area nearest to lat/lon, after the nearest address's house. */
    private JsonObject geocode(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        // A real reverse-geocoding service answers from map data, but here the answer comes from
        // whichever seeded area and address lie nearest in plain degrees, however far the point is
        // from them.
        JsonObject best = nearest("areas", lat, lon), house = nearest("addresses", lat, lon);
        JsonObject r = new JsonObject(), addr = new JsonObject();
        if (best == null) return r;
        String number = house == null ? null : str(house, "address").split(", ")[0];
        addr.addProperty("house_number", number);
        addr.addProperty("neighbourhood", str(best, "name"));
        addr.addProperty("suburb", str(best, "name"));
        for (String k : new String[]{"road", "city", "county", "state"}) addr.addProperty(k, str(best, k));
        r.addProperty("display_name", (number == null ? "" : number + ", ")
                + String.join(", ", str(best, "road"), str(best, "name"), str(best, "city"), str(best, "state")));
        r.add("address", addr);
        return r;
    }

    private JsonObject nearest(String list, double lat, double lon) {
        JsonObject best = null;
        for (JsonObject a : data.list(list))
            if (best == null || dist(a, lat, lon) < dist(best, lat, lon)) best = a;
        return best;
    }

    private static double dist(JsonObject a, double lat, double lon) {
        return Math.hypot(num(a, "lat") - lat, num(a, "lng") - lon);
    }

    // ---- sales reports

    private List<JsonObject> transactions(JsonObject branch, long[] range, int clerk) {
        return data.select("transactions", t -> branch != null && integer(t, "branch_id") == integer(branch, "id")
                && within(t, "date", range) && (clerk == 0 || integer(t, "clerk_id") == clerk));
    }

    private static double amount(List<JsonObject> l, String type) {
        double s = 0;
        for (JsonObject t : l) if (type.equals(str(t, "type"))) s += num(t, "amount");
        return s;
    }

    private double paid(List<JsonObject> orders, String method) {
        List<JsonObject> l = new ArrayList<>(orders);
        l.removeIf(o -> !method.equals(str(o, "payment_method")));
        return data.sum(l, "total");
    }

    private JsonObject sales(JsonObject req, JsonObject user) {
        JsonObject b = branch(req, user);
        long[] range = range(obj(req, "date"));
        List<JsonObject> l = data.sales(b, range), t = transactions(b, range, 0);
        JsonObject r = ok(null);
        if (l.isEmpty() && t.isEmpty()) return r;
        JsonObject sell = new JsonObject(), pay = new JsonObject(), inst = new JsonObject(), credit = new JsonObject();
        sell.addProperty("total_sell", data.sum(l, "total") - data.sum(l, "tax") - data.sum(l, "commission") - data.sum(l, "delivery_price") + data.sum(l, "discount"));
        sell.addProperty("total_tax", data.sum(l, "tax"));
        sell.addProperty("total_commission", data.sum(l, "commission"));
        sell.addProperty("total_dis", data.sum(l, "discount"));
        sell.addProperty("delivery_price", data.sum(l, "delivery_price"));
        sell.addProperty("credit", data.sum(l, "credit"));
        for (String m : new String[]{"cash", "credit", "installment", "point", "online"}) pay.addProperty(m, paid(l, m.toUpperCase()));
        inst.addProperty("total_mount", amount(t, "installment"));
        for (String k : new String[]{"increase_manual", "increase_online", "decrease_manual"}) credit.addProperty(k, amount(t, k));
        r.add("today_sell", sell);
        r.add("payments", pay);
        r.add("installment", inst);
        r.add("credit", credit);
        return r;
    }

    /** Count and amount per payment method, in the order of the methods' first use. */
    private JsonArray byMethod(List<JsonObject> orders, boolean withCash) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            String type = str(o, "payment_method");
            if (!withCash && "CASH".equals(type)) continue;
            JsonObject p = m.computeIfAbsent(type, k -> new JsonObject());
            p.addProperty("type", type);
            p.addProperty("count", integer(p, "count") + 1);
            p.addProperty("price", num(p, "price") + data.totalPrice(o));
        }
        return array(new ArrayList<>(m.values()));
    }

    private JsonObject paymentReport(JsonObject req, JsonObject user) {
        JsonObject r = ok(null);
        r.add("payment_methods", byMethod(data.sales(branch(req, user), range(obj(req, "date"))), true));
        return r;
    }

    /** One entry per local day (in the asked time zone) with sales: the day and its total. */
    private JsonObject monthly(JsonObject req, JsonObject user) {
        ZoneId zone;
        try {
            zone = ZoneId.of(String.valueOf(str(req, "timezone")));
        } catch (Exception e) {
            zone = ZoneId.of("UTC");
        }
        Map<String, Double> days = new TreeMap<>();
        for (JsonObject o : data.sales(branch(req, user), range(req))) {
            days.merge(Instant.ofEpochMilli(time(str(o, "created"))).atZone(zone).toLocalDate().toString(), data.totalPrice(o), Double::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Double> d : days.entrySet()) {
            JsonObject e = new JsonObject();
            e.addProperty("n", d.getKey());
            e.addProperty("v", Math.round(d.getValue()));
            out.add(e);
        }
        return named("orders", out);
    }

    private List<JsonObject> settled(JsonObject b, long[] range, int clerk) {
        return data.select("orders", o -> b != null && integer(o, "branch_id") == integer(b, "id") && integer(o, "settled_by") != 0
                && !data.cancelled(o) && within(o, "created", range) && (clerk == 0 || integer(o, "settled_by") == clerk));
    }

    private JsonObject clerks(JsonObject req, JsonObject user) {
        JsonObject b = branch(req, user);
        long[] range = range(obj(req, "date"));
        Set<Integer> ids = new TreeSet<>();
        for (JsonObject o : settled(b, range, 0)) ids.add(integer(o, "settled_by"));
        for (JsonObject t : transactions(b, range, 0)) ids.add(integer(t, "clerk_id"));
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject c = new JsonObject();
            c.addProperty("settler_id", id);
            c.addProperty("name", str(data.byId("clerks", id), "name"));
            l.add(c);
        }
        return named("settled_list", l);
    }

    private JsonObject settledReport(JsonObject req, JsonObject user) {
        JsonObject b = branch(req, user);
        long[] range = range(obj(req, "date"));
        int clerk = integer(req, "clerk_id");
        Map<String, List<JsonObject>> byType = new TreeMap<>();
        for (JsonObject o : settled(b, range, clerk)) byType.computeIfAbsent(str(o, "delivery_type"), k -> new ArrayList<>()).add(o);
        JsonArray types = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byType.entrySet()) {
            JsonObject t = data.summary(e.getValue(), "total");
            t.addProperty("name", e.getKey());
            types.add(t);
        }
        List<JsonObject> t = transactions(b, range, clerk);
        JsonObject r = ok(null);
        r.addProperty("credit_increase", amount(t, "increase_manual") + amount(t, "increase_online"));
        r.addProperty("credit_decrease", 0 - amount(t, "decrease_manual"));
        r.addProperty("installment", amount(t, "installment"));
        r.add("typeAddress", types);
        return r;
    }

    /** The orders given to this user over the range: totals, non-cash payments, cleared and unsettled. */
    private JsonObject referralReport(JsonObject req, JsonObject user) {
        long[] range = range(obj(req, "date"));
        List<JsonObject> l = data.select("orders", o -> integer(o, "courier_id") == integer(user, "id") && !data.cancelled(o) && within(o, "created", range));
        List<JsonObject> cleared = new ArrayList<>(), unsettled = new ArrayList<>();
        for (JsonObject o : l) (integer(o, "settled_by") != 0 ? cleared : unsettled).add(o);
        JsonObject r = ok(null);
        r.add("total", countPrice(l));
        r.add("payments", byMethod(l, false));
        r.add("cleared", countPrice(cleared));
        r.add("unsettled", countPrice(unsettled));
        return r;
    }

    private JsonObject countPrice(List<JsonObject> l) {
        JsonObject s = new JsonObject();
        s.addProperty("count", l.size());
        s.addProperty("price", data.sum(l, "total"));
        return s;
    }

    private JsonObject leaderCodes() {
        return named("code_list", data.list("leaders"));
    }

    private List<JsonObject> leaderSales(JsonObject req, JsonObject user) {
        List<JsonObject> l = data.sales(branch(req, user), range(req));
        l.removeIf(o -> integer(o, "leader_id") != integer(req, "leader_id"));
        return l;
    }

    private JsonObject leaderReport(JsonObject req, JsonObject user) {
        List<JsonObject> l = leaderSales(req, user);
        JsonObject r = ok(null);
        if (l.isEmpty()) return r;
        JsonObject rep = new JsonObject();
        rep.addProperty("total_sell", l.size());
        double products = 0;
        for (JsonObject o : l) products += data.productsPrice(o) + num(o, "packing_price");
        rep.addProperty("total_price", products);
        rep.addProperty("delivery_price", data.sum(l, "delivery_price"));
        rep.addProperty("tax", data.sum(l, "tax"));
        rep.addProperty("commission", data.sum(l, "commission"));
        rep.addProperty("discount", data.sum(l, "discount"));
        r.add("report", rep);
        return r;
    }

    private JsonObject leaderOrders(JsonObject req, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : leaderSales(req, user)) {
            JsonObject i = new JsonObject();
            i.addProperty("name", str(o, "customer"));
            i.addProperty("price", data.totalPrice(o));
            i.addProperty("number", integer(o, "number"));
            i.addProperty("date", str(o, "created"));
            out.add(i);
        }
        return named("orders", out);
    }

    private JsonObject planList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : data.list("plans")) {
            JsonObject i = new JsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement id : arr(p, "products")) {
                JsonObject n = new JsonObject();
                n.addProperty("name", str(data.byId("products", id.getAsInt()), "name"));
                products.add(n);
            }
            for (String k : new String[]{"id", "name", "expiration"}) i.add(k, p.get(k));
            i.add("products", products);
            out.add(i);
        }
        return named("items", out);
    }

    private JsonObject planSale(JsonObject req, JsonObject user) {
        int count = 0;
        double price = 0, discount = 0;
        for (JsonObject o : data.sales(branch(req, user), range(req)))
            for (JsonElement e : arr(o, "plans"))
                if (integer(e.getAsJsonObject(), "id") == integer(req, "plan_id")) {
                    count++;
                    price += num(e.getAsJsonObject(), "price");
                    discount += num(e.getAsJsonObject(), "discount");
                }
        JsonObject r = ok(null);
        if (count == 0) return r;
        JsonObject s = new JsonObject();
        s.addProperty("count", count);
        s.addProperty("price", price);
        r.add("summary", s);
        r.addProperty("discount", discount);
        return r;
    }

    private JsonObject productList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : data.list("products")) {
            JsonObject i = new JsonObject();
            for (String k : new String[]{"id", "name", "category"}) i.add(k, p.get(k));
            i.add("unit_sentence", p.get("unit_sentence"));
            out.add(i);
        }
        return named("products", out);
    }

    /** The product's items over the range; the order discount is shared by the items' amounts. */
    private JsonObject productSale(JsonObject req, JsonObject user) {
        int count = 0;
        double amount = 0, itemDiscount = 0, orderDiscount = 0;
        for (JsonObject o : data.sales(branch(req, user), range(req)))
            for (JsonElement e : arr(o, "items")) {
                JsonObject it = e.getAsJsonObject();
                if (integer(it, "product_id") != integer(req, "pro_id")) continue;
                double gross = num(it, "count") * num(it, "price"), d = gross * num(it, "discount") / 100;
                count += integer(it, "count");
                amount += gross;
                itemDiscount += d;
                double products = data.productsPrice(o);
                if (products > 0) orderDiscount += num(o, "discount") * (gross - d) / products;
            }
        JsonObject r = ok(null);
        if (count == 0) return r;
        JsonObject s = new JsonObject();
        s.addProperty("count", count);
        s.addProperty("total_amount", amount);
        s.addProperty("total_discount", itemDiscount);
        r.add("summary", s);
        r.addProperty("discount_amount", Math.round(orderDiscount * 100) / 100.0);
        return r;
    }

    // ---- posts

    private JsonObject search(JsonObject req, JsonObject user) {
        String k = String.valueOf(str(req, "keyword")).trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : data.list("products")) {
            if (k.isEmpty() || !(String.valueOf(str(p, "name")).toLowerCase().contains(k) || k.equals(str(p, "code")))) continue;
            JsonObject i = new JsonObject();
            for (String f : new String[]{"id", "name", "code"}) i.add(f, p.get(f));
            i.add("unit_sentence", p.get("unit_sentence"));
            i.addProperty("selected", false);
            out.add(i);
        }
        return named("products", out);
    }

    private JsonObject postProducts(JsonObject req, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(req, "product_ids")) {
            JsonObject p = data.byId("products", integer(e.getAsJsonObject(), "id"));
            if (p == null) continue;
            JsonObject i = new JsonObject();
            i.add("name", p.get("name"));
            i.add("unit", p.get("unit"));
            i.add("price", p.get("price"));
            i.addProperty("discount_percent", num(p, "discount_percent"));
            out.add(i);
        }
        return named("products", out);
    }
}
