package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in backend's in-memory data: the seed from backend/seed.json plus what the app creates. */
class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    JsonObject seed;
    List<JsonObject> cities, shops, themes, navigation, fittings;
    final List<JsonObject> users = new ArrayList<>(), orders = new ArrayList<>(), serverOrders = new ArrayList<>(),
            mallOrders = new ArrayList<>(), collections = new ArrayList<>(), shopCollections = new ArrayList<>(),
            addresses = new ArrayList<>(), products = new ArrayList<>();
    /** phone -> {purpose, code, expiry millis}; one pending code per phone. */
    final Map<String, String[]> codes = new HashMap<>();
    /** uploaded files by name, served under /UsedCar/upload/. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private long clock;
    private int seq;

    Store() {
        reset();
    }

    /** Drops everything the app created and reloads the seed. */
    void reset() {
        for (List<JsonObject> l : Arrays.asList(users, orders, serverOrders, mallOrders, collections, shopCollections, addresses,
                products))
            l.clear();
        codes.clear();
        files.clear();
        seq = 1000;
        try (Reader in = new InputStreamReader(Store.class.getClassLoader().getResourceAsStream("backend/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
        cities = list(seed, "cities");
        shops = list(seed, "shops");
        themes = list(seed, "themes");
        navigation = list(seed, "navigation");
        fittings = list(seed, "fittings");
        for (JsonObject shop : shops) {
            String id = s(shop, "sysServerId");
            for (int i = 1; i <= 4; i++)
                shop.addProperty("sysServerPicurl" + i, img(id + "-" + i));
            shop.addProperty("whetherPrefActi", shop.has("offer") ? "1" : "0");
            for (JsonObject item : list(shop, "items"))
                item.addProperty("serverItemPicurl", img(s(item, "serverItemId")));
            if (shop.has("offer")) {
                JsonObject offer = shop.getAsJsonObject("offer");
                JsonObject item = find(list(shop, "items"), "serverItemId", s(offer, "serverItemId"));
                offer.addProperty("serverItemPrice", s(item, "serverItemPrice"));
                offer.addProperty("sysActivityPic", img(s(offer, "sysActivityId")));
            }
        }
        for (JsonObject theme : themes)
            theme.addProperty("sysThemePicurl", img(s(theme, "sysThemeId")));
        for (JsonObject nav : navigation) {
            nav.addProperty("picturepath", img(s(nav, "pictureid")));
            nav.addProperty("picturestate", "1");
            nav.addProperty("deleteflag", "0");
            nav.addProperty("creatorid", "admin");
            nav.addProperty("updateid", "admin");
        }
        // seed fittings are listed newest first, one hour apart
        long now = System.currentTimeMillis();
        for (int i = 0; i < fittings.size(); i++) {
            JsonObject f = fittings.get(i);
            String code = s(f, "carfittingcode"), two = s(f, "carfittingtypetwo"), one = two.substring(0, 4);
            f.addProperty("carfittingtypeone", one);
            f.addProperty("fittingtypeonename", s(seed.getAsJsonObject("fittingTypeNames"), one));
            f.addProperty("fittingbrandsname", s(seed.getAsJsonObject("brands"), s(f, "carfittingbrands")));
            f.addProperty("carfittingimgurl", img(code));
            f.addProperty("detailpictureurl", img(code + "-d"));
            JsonObject shop = find(shops, "sysServerId", s(f, "carshopcode"));
            f.addProperty("carshopphone", shop == null ? "400-800-1234" : s(shop, "sysServerTel"));
            f.addProperty("createtimeStr", fmt(now - 3600_000L * (i + 1)));
        }
        clock = now;
    }

    // ---- helpers ----

    static String img(String name) {
        return "/UsedCar/img/" + name + ".png";
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key))
            for (JsonElement e : o.getAsJsonArray(key))
                out.add(e.getAsJsonObject());
        return out;
    }

    /** The value as text, "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows)
            if (s(o, key).equals(value))
                return o;
        return null;
    }

    /** A new object with the given space-separated keys of src. */
    static JsonObject pick(JsonObject src, String keys) {
        return copy(new JsonObject(), src, keys);
    }

    /** Adds the given space-separated keys of src to out as strings ("" when src lacks them). */
    static JsonObject copy(JsonObject out, JsonObject src, String keys) {
        for (String k : keys.split(" "))
            out.addProperty(k, s(src, k));
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows)
            a.add(o);
        return a;
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    /** Strictly increasing millis, so creation times order records without ties. */
    long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    static String fmt(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    /** Adds created time keys: createtimeStr (text) and _t (millis, internal). */
    JsonObject stamp(JsonObject o) {
        long t = tick();
        o.addProperty("_t", t);
        o.addProperty("createtimeStr", fmt(t));
        return o;
    }

    /** This user's rows of a table, newest first. */
    static List<JsonObject> owned(List<JsonObject> rows, String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows)
            if (s(o, "sysfrontusercode").equals(user))
                out.add(0, o);
        return out;
    }

    JsonObject user(String code) {
        return code == null || code.isEmpty() ? null : find(users, "sysfrontusercode", code);
    }

    JsonObject shop(String id) {
        return find(shops, "sysServerId", id);
    }

    JsonObject fitting(String code) {
        return find(fittings, "carfittingcode", code);
    }

    /** The city for an id or name, or null. */
    JsonObject city(String idOrName) {
        for (JsonObject c : cities)
            if (s(c, "procityareaid").equals(idOrName) || s(c, "procityareaname").equals(idOrName))
                return c;
        return null;
    }

    /**
     * Whether a shop lies in the place the app names by areaId: empty = anywhere; a city or area
     * id, or a city or area name.
     */
    boolean inPlace(JsonObject shop, String place) {
        if (place == null || place.isEmpty())
            return true;
        JsonObject city = city(place);
        if (city != null)
            return s(city, "procityareaid").equals(s(shop, "city"));
        for (JsonObject c : cities)
            for (JsonObject a : list(c, "areas"))
                if (s(a, "procityareaid").equals(place) || s(a, "procityareaname").equals(place))
                    return s(a, "procityareaid").equals(s(shop, "area"));
        return false;
    }

    /** First-level service type (a00N) of a second-level code (b0NN). */
    String supType(String two) {
        JsonElement e = seed.getAsJsonObject("serviceTypes").get(two);
        return e == null ? "" : e.getAsJsonArray().get(0).getAsString();
    }

    String typeName(String two) {
        JsonElement e = seed.getAsJsonObject("serviceTypes").get(two);
        return e == null ? "" : e.getAsJsonArray().get(1).getAsString();
    }

    /** Distance in km (one decimal) from the point, or, when it is unusable, from the named (else the first) city's centre. */
    double distance(JsonObject shop, String lon, String lat, String place) {
        double x = num(lon), y = num(lat);
        if (!(x > 73 && x < 136 && y > 3 && y < 54)) {
            JsonObject c = city(place);
            if (c == null)
                c = cities.get(0);
            x = num(s(c, "lon"));
            y = num(s(c, "lat"));
        }
        double sx = num(s(shop, "sysServerLongitude")), sy = num(s(shop, "sysServerLatitude"));
        double dLat = Math.toRadians(sy - y), dLon = Math.toRadians(sx - x);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(y)) * Math.cos(Math.toRadians(sy)) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 2 * 6371 * Math.asin(Math.sqrt(a));
        return Math.round(km * 10) / 10.0;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /**
     * One page of rows (already in list order). loadType "2" continues after the row whose idKey
     * equals the id cursor, or else after the rows whose timeKey is not older than the time
     * cursor (an unknown id without a time gives nothing); anything else starts at the top.
     * loadCount rows at most (default 10).
     */
    static List<JsonObject> page(List<JsonObject> rows, String loadType, String loadCount, String idCursor, String idKey,
            String timeCursor, String timeKey) {
        int start = 0;
        if ("2".equals(loadType)) {
            JsonObject at = idCursor == null || idCursor.isEmpty() ? null : find(rows, idKey, idCursor);
            if (at != null) {
                start = rows.indexOf(at) + 1;
            } else if (timeCursor != null && !timeCursor.isEmpty()) {
                while (start < rows.size() && s(rows.get(start), timeKey).compareTo(timeCursor) >= 0)
                    start++;
            } else if (idCursor != null && !idCursor.isEmpty()) {
                start = rows.size();
            }
        }
        int n = (int) num(loadCount);
        if (n <= 0)
            n = 10;
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + n)));
    }
}
