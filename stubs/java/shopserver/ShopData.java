// Stand-in for the shop's server-side data (part of the shop server stand-in, see ShopServer):
// the state in memory, seeded from a JSON data file, with the lookups and sums the endpoints use.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ShopData {
    /** Times are kept and sent in UTC in this form; the app sends its ranges the same way. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A data file may give a time relative to the day it is loaded: "D-1 09:30:00" is yesterday 09:30 local time. */
    private static final Pattern RELATIVE = Pattern.compile("D-(\\d+) (\\d\\d:\\d\\d(:\\d\\d)?)");

    final JsonObject root;

    ShopData(String file) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveDates(root);
    }

    private static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Matcher m = relative(a.get(i));
                if (m != null) a.set(i, new com.google.gson.JsonPrimitive(absolute(m)));
                else resolveDates(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Matcher m = relative(en.getValue());
                if (m != null) en.setValue(new com.google.gson.JsonPrimitive(absolute(m)));
                else resolveDates(en.getValue());
            }
        }
    }

    private static Matcher relative(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        Matcher m = RELATIVE.matcher(e.getAsString());
        return m.matches() ? m : null;
    }

    private static String absolute(Matcher m) {
        String t = m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2);
        LocalDateTime local = LocalDateTime.parse(LocalDate.now().minusDays(Long.parseLong(m.group(1))) + " " + t, TIME);
        return format(local.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    // ---- times

    static String format(long millis) {
        return LocalDateTime.ofEpochSecond(Math.floorDiv(millis, 1000), 0, ZoneOffset.UTC).format(TIME);
    }

    /** Parses a UTC "yyyy-MM-dd HH:mm[:ss]" time; -1 when absent or unreadable. */
    static long time(String s) {
        if (s == null) return -1;
        try {
            if (s.trim().length() == 16) s = s.trim() + ":00";
            return LocalDateTime.parse(s.trim(), TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The range [f_dt, t_dt] of a request part, or null when it is incomplete. */
    static long[] range(JsonObject holder) {
        if (holder == null) return null;
        long from = time(str(holder, "f_dt")), to = time(str(holder, "t_dt"));
        return from < 0 || to < 0 ? null : new long[]{from, to};
    }

    /** The local day `daysAgo` days before today, as a range of UTC millis. */
    static long[] day(int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        long from = d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new long[]{from, d.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1};
    }

    static boolean within(JsonObject o, String field, long[] range) {
        long t = time(str(o, field));
        return range != null && t >= 0 && t >= range[0] && t <= range[1];
    }

    // ---- plain JSON access

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int integer(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    List<JsonObject> list(String name) {
        return select(name, x -> true);
    }

    List<JsonObject> select(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(root, name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject byId(String name, int id) {
        List<JsonObject> l = select(name, x -> integer(x, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** Digits only, without leading zeros, so "0912 123" and "912123" are one number. */
    static String phone(String s) {
        return s == null ? "" : s.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    // ---- orders

    /** Sum of the items after their percent discounts. */
    double productsPrice(JsonObject order) {
        double sum = 0;
        for (JsonElement e : arr(order, "items")) {
            JsonObject it = e.getAsJsonObject();
            sum += num(it, "count") * num(it, "price") * (100 - num(it, "discount")) / 100;
        }
        return sum;
    }

    double totalPrice(JsonObject o) {
        return productsPrice(o) + num(o, "packing_price") + num(o, "tax") + num(o, "commission")
                + num(o, "delivery_price") - num(o, "discount");
    }

    boolean cancelled(JsonObject o) {
        return integer(o, "cancel_status") != 0;
    }

    /** The branch's orders that are not cancelled and were created in the range. */
    List<JsonObject> sales(JsonObject branch, long[] range) {
        return select("orders", o -> branch != null && integer(o, "branch_id") == integer(branch, "id")
                && !cancelled(o) && within(o, "created", range));
    }

    double sum(List<JsonObject> l, String field) {
        double s = 0;
        for (JsonObject o : l) s += "total".equals(field) ? totalPrice(o) : num(o, field);
        return s;
    }

    /** {count, total_mount} of the orders. */
    JsonObject summary(List<JsonObject> l, String field) {
        JsonObject s = new JsonObject();
        s.addProperty("count", l.size());
        s.addProperty("total_mount", sum(l, field));
        return s;
    }

    /** Page `page` (1 = first) of ten. */
    static List<JsonObject> page(List<JsonObject> l, int page) {
        int from = Math.max(page - 1, 0) * 10;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(from + 10, l.size()));
    }
}
