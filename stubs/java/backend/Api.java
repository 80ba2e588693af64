package backend;

import static backend.Store.array;
import static backend.Store.copy;
import static backend.Store.find;
import static backend.Store.list;
import static backend.Store.num;
import static backend.Store.owned;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

/** The stand-in backend's endpoints: one method per path the app posts to, working on the Store. */
class Api {
    /** One request: its form and query parameters, and the file parts of a multipart body. */
    static class Req {
        final JsonObject params = new JsonObject();
        /** {part name, file name, bytes} */
        final List<Object[]> files = new ArrayList<>();

        String p(String key) {
            return s(params, key);
        }

        /** null when the parameter was not sent. */
        String raw(String key) {
            return params.has(key) ? s(params, key) : null;
        }
    }

    static final long CODE_TTL = 10 * 60_000L;
    static final String USERINFO = "sysfrontusercode sysfrontuserphone sysfrontuserpwd sysfrontuserheadPho sysfrontuserid";
    static final String SHOP = "sysServerId sysServerName sysServerDetailAdress sysServerDetail sysServerTel sysServerPicurl1"
            + " shopAuthenticationType isApprove sysServerLongitude sysServerLatitude whetherPrefActi shopHours";
    static final String OFFER = "sysActivityId sysActivityContent sysActivityTitle sysActivitySum serverItemPrice";
    static final String PICS = "detailpictureurl detailpictureurl1 detailpictureurl2 detailpictureurl3 detailpictureurl4"
            + " detailpictureurl5 detailpictureurl6 detailpictureurl7 detailpictureurl8 detailpictureurl9";
    static final String FITTING = "carfittingcode carfittingname fittingbrandsname carfittingimgurl carfittingprice"
            + " carfittingdescrp carfittingtypeone carfittingtypetwo fittingtypeonename shippingflag carshopphone carshopcode"
            + " createtimeStr " + PICS;
    static final String ADDRESS = "id sysfrontusercode receivingname receivingphone receivingprovince receivingcity"
            + " receivingarea receivingaddress defaultflag deleteflag";
    static final String ORDER = "sysmallorderid sysfrontusercode sysmallorderinfo sysserverflag mallserverid mallservername"
            + " mallserverphone mallitemid mallitemname mallitemprice ordderaddress receivingname receivingphone remarkinfo"
            + " appointment"
            + " syspaybystate sysmallordertime syspaybytype sysrefundstate orderprice ordercompletetime deleteflag createid"
            + " createtime updid updtime sysmallordertimeStr appointmentStr mallserverlongitude mallserverlatitude createtimeStr";

    private final Store db;
    private final Random random = new Random();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

    Api(Store db) {
        this.db = db;
        on("userLogin", this::userLogin);
        on("sendregistermessage", r -> sendCode(r, "register"));
        on("sendresetpwdmessage", r -> sendCode(r, "reset"));
        on("userAdd", this::userAdd);
        on("resetPass", this::resetPass);
        on("updateUserInfo", this::updateUserInfo);
        on("CitySearch", this::citySearch);
        on("queryServerinfoList", this::queryServerinfoList);
        on("bannerShopList", this::bannerShopList);
        on("queryShopServerList", this::queryShopServerList);
        on("searchShopServerinfoList", this::searchShopServerinfoList);
        on("queryNewestTheme", this::queryNewestTheme);
        on("queryPreActis", this::queryPreActis);
        on("findNavigationPageList", this::findNavigationPageList);
        on("findWorkhoursByServerid", this::findWorkhoursByServerid);
        on("searchMallserverinfoList", this::searchMallserverinfoList);
        on("findFittingList", this::findFittingList);
        on("FuzzySearchFittingList", this::fuzzySearchFittingList);
        on("findFittingInfoById", this::findFittingInfoById);
        on("insertCollectioninfo", this::insertCollectioninfo);
        on("findCollectioninfoList", this::findCollectioninfoList);
        on("cancelCollectioninfo", r -> remove(db.collections, "collectionid", r.p("collectionid"), r));
        on("insertShopCollectioninfo", this::insertShopCollectioninfo);
        on("findShopCollectionInfoList", this::findShopCollectionInfoList);
        on("cancelShopCollectionInfo", r -> remove(db.shopCollections, "collectionid", r.p("collectionid"), r));
        on("insertSysUseraddress", r -> saveAddress(r, null));
        on("updateSysUseraddress", r -> saveAddress(r, r.p("id")));
        on("findSysUseraddressList", this::findSysUseraddressList);
        on("deleteSysUseraddress", r -> remove(db.addresses, "id", r.p("id"), r));
        on("generateOrder", this::generateOrder);
        on("queryOrders", this::queryOrders);
        on("queryAnyOrder", this::queryAnyOrder);
        on("cancelAnyOrder", this::cancelAnyOrder);
        on("insertServerorder", this::insertServerorder);
        on("findServerorderinfoList", this::findServerorderinfoList);
        on("updateServerorderstate", r -> setState(db.serverOrders, "sysserversorderid", "sysserverorderstate", r));
        on("deleteServerorderinfo", r -> deleteOrder(db.serverOrders, "sysserversorderid", "sysserverorderstate", r));
        on("insertMallorder", this::insertMallorder);
        on("findMallorderinfoList", this::findMallorderinfoList);
        on("updateMallorderstate", r -> setState(db.mallOrders, "sysmallorderid", "syspaybystate", r));
        on("deleteMallorderinfo", r -> deleteOrder(db.mallOrders, "sysmallorderid", "syspaybystate", r));
        on("updateRefundstate", this::updateRefundstate);
        on("insertProductpromot", this::insertProductpromot);
        routes.put("FileUpload", this::fileUpload);
        for (String one : db.seed.getAsJsonObject("fittingTypeNames").keySet())
            routes.put("JSON/fittingtype" + one + ".json", r -> fittingTypes(one));
    }

    private void on(String action, Function<Req, JsonObject> handler) {
        routes.put(action + ".action", handler);
    }

    /** The reply for a path below /UsedCar/, or null when the app has no such path. */
    JsonObject call(String path, Req r) {
        Function<Req, JsonObject> handler = routes.get(path);
        return handler == null ? null : handler.apply(r);
    }

    String smsCode(String phone) {
        String[] c = db.codes.get(phone);
        return c == null ? null : c[1];
    }

    // ---- reply helpers ----

    static JsonObject msg(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = msg("success");
        o.add(key, value);
        return o;
    }

    static JsonObject ok(String key, String value) {
        JsonObject o = msg("success");
        o.addProperty(key, value);
        return o;
    }

    /** success with the rows, or the given message when there are none. */
    static JsonObject rows(String key, List<JsonObject> rows, String none) {
        return rows.isEmpty() ? msg(none) : ok(key, array(rows));
    }

    /** A page as the request asks: loadType, loadCount, the id cursor idParam (row key idKey), searchTime (row key timeKey). */
    private static List<JsonObject> paged(List<JsonObject> rows, Req r, String idParam, String idKey, String timeKey) {
        return page(rows, r.p("loadType"), r.p("loadCount"), r.p(idParam), idKey,
                timeKey == null ? null : r.p("searchTime"), timeKey);
    }

    private JsonObject user(Req r) {
        return db.user(r.p("sysFrontUserCode"));
    }

    /** The row of this user with the given id, or null. */
    private static JsonObject mine(List<JsonObject> table, String idKey, String id, String user) {
        JsonObject o = find(table, idKey, id);
        return o != null && s(o, "sysfrontusercode").equals(user) ? o : null;
    }

    /** Deletes a row of the requesting user. */
    private JsonObject remove(List<JsonObject> table, String idKey, String id, Req r) {
        JsonObject o = mine(table, idKey, id, r.p("sysFrontUserCode"));
        return o != null && table.remove(o) ? msg("success") : msg("error");
    }

    // ---- accounts ----

    private JsonObject userLogin(Req r) {
        JsonObject u = find(db.users, "sysfrontuserphone", r.p("username"));
        if (u == null)
            return msg("usernameerror");
        if (!s(u, "sysfrontuserpwd").equals(r.p("password")))
            return msg("passworderror");
        return ok("userinfo", pick(u, USERINFO));
    }

    /**
     * Issues a 6-digit code, a reset code for an unknown phone too (resetPass then answers nodata); the server log
     * stands in for the SMS gateway.
     */
    private JsonObject sendCode(Req r, String purpose) {
        String phone = r.p("userphone").trim();
        boolean known = find(db.users, "sysfrontuserphone", phone) != null;
        if (!phone.matches("1\\d{10}"))
            return msg("usernameerror");
        if (purpose.equals("register") && known)
            return msg("userPhonehasExist");
        String code = String.format("%06d", random.nextInt(1000000));
        db.codes.put(phone, new String[] {purpose, code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[backend] SMS to " + phone + " (" + purpose + " code): " + code);
        return msg("success");
    }

    /** null when the typed code is the pending one for this purpose (it is then used up), else the message. */
    private String checkCode(String phone, String purpose, String typed) {
        String[] c = db.codes.get(phone);
        if (c == null || !c[0].equals(purpose))
            return "notempVerCode";
        if (System.currentTimeMillis() > Long.parseLong(c[2]))
            return "tempVerCodeOut";
        if (!c[1].equals(typed.trim()))
            return "tempVerCodeError";
        db.codes.remove(phone);
        return null;
    }

    private JsonObject userAdd(Req r) {
        String phone = r.p("userphone").trim();
        if (r.p("password").isEmpty() || find(db.users, "sysfrontuserphone", phone) != null)
            return msg("error");
        String bad = checkCode(phone, "register", r.p("tempVerCode"));
        if (bad != null)
            return msg(bad);
        JsonObject u = new JsonObject();
        u.addProperty("sysfrontusercode", db.next("U"));
        u.addProperty("sysfrontuserphone", phone);
        u.addProperty("sysfrontuserpwd", r.p("password"));
        u.addProperty("sysfrontuserheadPho", "");
        u.addProperty("sysfrontuserid", "");
        u.addProperty("devicetoken", r.p("devicetoken"));
        db.users.add(db.stamp(u));
        return ok("userinfo", pick(u, USERINFO));
    }

    private JsonObject resetPass(Req r) {
        String phone = r.p("userphone").trim();
        JsonObject u = find(db.users, "sysfrontuserphone", phone);
        if (u == null)
            return msg("nodata");
        if (r.p("newpassword").isEmpty())
            return msg("error");
        String bad = checkCode(phone, "reset", r.p("tempVerCode"));
        if (bad != null)
            return msg(bad);
        u.addProperty("sysfrontuserpwd", r.p("newpassword"));
        u.addProperty("devicetoken", r.p("devicetoken"));
        return ok("userinfo", pick(u, USERINFO));
    }

    private JsonObject updateUserInfo(Req r) {
        JsonObject u = db.user(r.p("sysfrontusercode"));
        String nickname = r.p("sysfrontuserid").trim();
        if (u == null || nickname.isEmpty())
            return msg("error");
        u.addProperty("sysfrontuserid", nickname);
        return msg("success");
    }

    /** Stores the uploaded files: a user's head photo or a promotion's pictures. Replies with status, not message. */
    private JsonObject fileUpload(Req r) {
        JsonObject o = new JsonObject();
        String table = r.p("dbname");
        JsonObject target = "sysfrontuserinfo".equals(table) ? db.user(r.p("sysfrontusercode"))
                : "productpictureinfo".equals(table) ? find(db.products, "productcode", r.p("productcode")) : null;
        if (target == null || r.files.isEmpty()) {
            o.addProperty("status", "error");
            return o;
        }
        JsonArray urls = new JsonArray();
        for (Object[] f : r.files) {
            String ext = ((String) f[1]).replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
            String name = db.next("F") + (ext.isEmpty() ? ".jpg" : ext);
            db.files.put(name, (byte[]) f[2]);
            urls.add("/UsedCar/upload/" + name);
        }
        o.addProperty("status", "success");
        if ("sysfrontuserinfo".equals(table)) {
            target.add("sysfrontuserheadPho", urls.get(0));
            o.add("src", urls.get(0));
        } else {
            target.getAsJsonArray("pictures").addAll(urls);
        }
        return o;
    }

    // ---- cities, shops, themes ----

    /** The cities, each with its areas under procityAreaList ([{procityareaname, procityareaid}], for the area filter). */
    private JsonObject citySearch(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.cities) {
            JsonObject o = pick(c, "procityareaname procityareaid");
            o.add("procityAreaList", c.get("areas").deepCopy());
            rows.add(o);
        }
        return rows("cityInfo", rows, "noData");
    }

    /** A shop list row: the keys, its distance (a number) and its offer (an object, or "" without one). */
    private JsonObject shopRow(JsonObject shop, Req r, String place, String keys) {
        JsonObject o = pick(shop, keys);
        o.addProperty("distance", db.distance(shop, r.p("longitude"), r.p("latitude"), place));
        o.add("prefActivity", shop.has("offer") ? pick(shop.getAsJsonObject("offer"), OFFER) : new JsonPrimitive(""));
        return o;
    }

    /** Rows of the shops passing the filter, nearest first. */
    private List<JsonObject> nearest(Predicate<JsonObject> filter, Req r, String place, String keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : db.shops)
            if (filter.test(shop))
                rows.add(shopRow(shop, r, place, keys));
        rows.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return rows;
    }

    /** Whether the shop has service items of first-level type one and second-level type two ("" = any). */
    private boolean offers(JsonObject shop, String one, String two) {
        for (JsonObject item : list(shop, "items")) {
            String type = s(item, "sysServiceTypecode");
            if ((one.isEmpty() || db.supType(type).equals(one)) && (two.isEmpty() || type.equals(two)))
                return true;
        }
        return false;
    }

    private JsonObject queryServerinfoList(Req r) {
        String place = r.p("areaId");
        List<JsonObject> rows = nearest(shop -> db.inPlace(shop, place) && offers(shop, r.p("oneLevelType"), r.p("twoLevelType")),
                r, place, SHOP);
        return rows("serversList", paged(rows, r, "serverId", "sysServerId", null), "noData");
    }

    private JsonObject bannerShopList(Req r) {
        JsonObject theme = find(db.themes, "sysThemeId", r.p("themeId"));
        if (theme == null)
            return msg("noData");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : theme.getAsJsonArray("shops"))
            ids.add(e.getAsString());
        List<JsonObject> rows = nearest(shop -> ids.contains(s(shop, "sysServerId")), r, "", SHOP);
        JsonObject o = ok("serversList", array(paged(rows, r, "serverId", "sysServerId", null)));
        o.add("themeInfo", array(theme.has("sysThemeContent")
                ? Collections.singletonList(pick(theme, "sysThemeContent sysThemePicurl")) : Collections.emptyList()));
        return o;
    }

    /** One shop with its service items grouped by second-level type, and its offer. */
    private JsonObject queryShopServerList(Req r) {
        JsonObject shop = db.shop(r.p("serverId"));
        if (shop == null)
            return msg("noData");
        Map<String, JsonObject> types = new TreeMap<>();
        for (JsonObject item : list(shop, "items")) {
            JsonObject type = types.computeIfAbsent(s(item, "sysServiceTypecode"), code -> {
                JsonObject t = new JsonObject();
                t.addProperty("sysServiceTypecode", code);
                t.addProperty("sysSupServiceTypecode", db.supType(code));
                t.addProperty("sysServiceTypename", db.typeName(code));
                t.add("serItemList", new JsonArray());
                return t;
            });
            type.getAsJsonArray("serItemList").add(
                    pick(item, "serverItemId severItemName serverItemDescription serverLastPrice serverItemPrice"
                            + " serverItemPicurl"));
        }
        JsonObject server = pick(shop, "sysServerName sysServerDetailAdress sysServerPicurl1");
        server.add("twoLevList", array(new ArrayList<>(types.values())));
        if (shop.has("offer"))
            server.add("prefActivity", pick(shop.getAsJsonObject("offer"), OFFER + " serverItemId"));
        return ok("server", array(Collections.singletonList(server)));
    }

    private JsonObject searchShopServerinfoList(Req r) {
        String text = r.p("searchtext").trim().toLowerCase(), user = r.p("sysFrontUserCode");
        List<JsonObject> rows = nearest(shop -> s(shop, "sysServerName").toLowerCase().contains(text), r, "",
                "sysServerId sysServerName sysServerDetailAdress sysMobilePhone sysServerPicurl1 sysServerPicurl2"
                        + " sysServerPicurl3 sysServerPicurl4 isApprove whetherPrefActi shopAuthenticationType");
        for (JsonObject row : rows) {
            JsonObject c = null;
            for (JsonObject sc : owned(db.shopCollections, user))
                if (s(sc, "shopcode").equals(s(row, "sysServerId")))
                    c = sc;
            row.addProperty("collectionid", s(c, "collectionid"));
        }
        return rows("serversList", paged(rows, r, "serverId", "sysServerId", null), "noData");
    }

    private JsonObject queryNewestTheme(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db.themes)
            rows.add(pick(t, "sysThemeId sysThemeTitle sysThemeContent sysThemeIntroduction sysThemePicurl sysThemeUrl isJump"
                    + " isWebPage showlocinfo"));
        return rows("themeInfoList", rows, "fail");
    }

    /** The shops' current offers. */
    private JsonObject queryPreActis(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : db.shops)
            if (shop.has("offer")) {
                JsonObject o = pick(shop.getAsJsonObject("offer"), OFFER + " sysActivityPic startAndEndTimeStr");
                copy(o, shop, "sysServerId sysServerName sysServerDetailAdress sysServerTel sysServerPicurl1 sysServerLatitude"
                        + " sysServerLongitude");
                o.addProperty("sySserverId", s(shop, "sysServerId"));
                rows.add(o);
            }
        return rows("prefActiList", paged(rows, r, "activityId", "sysActivityId", null), "fail");
    }

    private JsonObject findNavigationPageList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : db.navigation)
            rows.add(pick(n, "creatorid deleteflag picturecontent pictureid picturename picturepath picturestate updateid"));
        return rows("newsList", rows, "noData");
    }

    private JsonObject findWorkhoursByServerid(Req r) {
        JsonObject shop = db.shop(r.p("serverId"));
        if (shop == null)
            return msg("error");
        String type = r.p("mallitemtype");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : list(shop, "workhours"))
            if (type.isEmpty() || s(w, "mallitemtype").equals(type))
                rows.add(pick(w, "mallitemid mallitemname mallitemprice mallitemcostprice"));
        return rows("itemList", rows, "nodata");
    }

    /** Install stores: shops of the city that fit accessories of the first-level type, with their working-hour items. */
    private JsonObject searchMallserverinfoList(Req r) {
        String place = r.p("areaId"), one = r.p("fittingtypeone");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : db.shops) {
            JsonArray types = shop.getAsJsonArray("fittingtypes");
            if (!db.inPlace(shop, place) || !one.isEmpty() && !types.contains(new JsonPrimitive(one)))
                continue;
            JsonObject city = find(db.cities, "procityareaid", s(shop, "city"));
            JsonObject o = new JsonObject();
            for (String[] k : new String[][] {{"mallserverid", "sysServerId"}, {"mallservername", "sysServerName"},
                    {"mallserverphone", "sysServerTel"}, {"mallserverdetailadress", "sysServerDetailAdress"},
                    {"mallserverlongitude", "sysServerLongitude"}, {"mallserverlatitude", "sysServerLatitude"},
                    {"mallserverpicurl", "sysServerPicurl1"}})
                o.addProperty(k[0], s(shop, k[1]));
            o.addProperty("mallserverprovince", s(city, "province"));
            o.addProperty("mallservercity", s(city, "procityareaname"));
            o.addProperty("distance", db.distance(shop, r.p("longitude"), r.p("latitude"), place));
            o.addProperty("createtimeStr", "");
            JsonArray items = new JsonArray();
            for (JsonObject w : list(shop, "workhours"))
                items.add(pick(w, "mallitemname mallitemprice mallitemid mallitemcostprice"));
            o.add("itemList", items);
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        int from = Math.min(rows.size(), Math.max(0, (int) num(r.p("loadIndex"))));
        return rows("mallserverinfoList", page(rows.subList(from, rows.size()), "0", r.p("loadCount"), null, null, null, null),
                "noData");
    }

    // ---- accessories ----

    /** Rows of the fittings passing the filter (newest first), one page after the cursor. */
    private List<JsonObject> fittingPage(Predicate<JsonObject> filter, Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : db.fittings)
            if (filter.test(f))
                hits.add(f);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : paged(hits, r, "fittingcode", "carfittingcode", "createtimeStr"))
            rows.add(pick(f, FITTING));
        return rows;
    }

    private JsonObject findFittingList(Req r) {
        String one = r.p("fittingtypeone"), two = r.p("fittingtypetwo"), text = r.p("searchtext").trim();
        List<String> brands = Arrays.asList(r.p("fittingbrands").split(","));
        double low = num(r.p("fittingpricestart")), high = num(r.p("fittingpriceend"));
        return rows("fittingList", fittingPage(f -> {
            double price = num(s(f, "carfittingprice"));
            return (one.isEmpty() || s(f, "carfittingtypeone").equals(one))
                    && (two.isEmpty() || s(f, "carfittingtypetwo").equals(two))
                    && (r.p("fittingbrands").isEmpty() || brands.contains(s(f, "carfittingbrands")))
                    && s(f, "carfittingname").contains(text) && !(price < low) && !(price > high);
        }, r), "noData");
    }

    private JsonObject fuzzySearchFittingList(Req r) {
        String text = r.p("searchtext").trim().toLowerCase();
        Predicate<JsonObject> hit = f -> (s(f, "carfittingname") + " " + s(f, "fittingbrandsname")).toLowerCase().contains(text);
        return rows("fittingList", fittingPage(hit, r), "noData");
    }

    private JsonObject findFittingInfoById(Req r) {
        JsonObject f = db.fitting(r.p("fittingcode"));
        return f == null ? msg("error") : ok("fittinginfo", pick(f,
                "carfittingname carfittingprice carfittingdetail carfittingimgurl carfittingcode carfittingtypeone"
                        + " carfittingtypetwo " + PICS));
    }

    /** The static JSON/fittingtypea00N.json file: one row per (second-level type, brand). */
    private JsonObject fittingTypes(String one) {
        JsonObject brands = db.seed.getAsJsonObject("brands");
        JsonArray rows = new JsonArray();
        for (JsonObject t : list(db.seed, "fittingTypes"))
            if (s(t, "typecodetwo").startsWith(one))
                for (JsonElement b : t.getAsJsonArray("brands")) {
                    JsonObject row = pick(t, "typecodetwo typenametwo");
                    row.addProperty("suptypecodetwo", one);
                    row.addProperty("typecodethree", b.getAsString());
                    row.addProperty("typenamethree", s(brands, b.getAsString()));
                    rows.add(row);
                }
        JsonObject o = new JsonObject();
        o.add("list", rows);
        return o;
    }

    private JsonObject insertCollectioninfo(Req r) {
        JsonObject u = user(r), f = db.fitting(r.p("commoditycode"));
        if (u == null || f == null)
            return msg("error");
        for (JsonObject c : owned(db.collections, r.p("sysFrontUserCode")))
            if (s(c, "commoditycode").equals(r.p("commoditycode")))
                return msg("favorited");
        JsonObject c = copy(new JsonObject(), r.params, "commoditycode commoditytype");
        c.addProperty("sysfrontusercode", r.p("sysFrontUserCode"));
        c.addProperty("collectionid", db.next("C"));
        db.collections.add(db.stamp(c));
        return msg("success");
    }

    private JsonObject findCollectioninfoList(Req r) {
        if (user(r) == null)
            return msg("error");
        String one = r.p("fittingtypeone");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : owned(db.collections, r.p("sysFrontUserCode")))
            if (one.isEmpty() || s(db.fitting(s(c, "commoditycode")), "carfittingtypeone").equals(one))
                mine.add(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : paged(mine, r, "collectionid", "collectionid", "createtimeStr"))
            rows.add(copy(pick(db.fitting(s(c, "commoditycode")), FITTING), c, "collectionid createtimeStr"));
        return rows("fittingList", rows, "noData");
    }

    private JsonObject insertShopCollectioninfo(Req r) {
        if (user(r) == null || db.shop(r.p("shopcode")) == null)
            return msg("error");
        for (JsonObject c : owned(db.shopCollections, r.p("sysFrontUserCode")))
            if (s(c, "shopcode").equals(r.p("shopcode")))
                return msg("favorited");
        JsonObject c = copy(new JsonObject(), r.params, "shopcode shoptype");
        c.addProperty("sysfrontusercode", r.p("sysFrontUserCode"));
        c.addProperty("collectionid", db.next("C"));
        db.shopCollections.add(db.stamp(c));
        return msg("success");
    }

    private JsonObject findShopCollectionInfoList(Req r) {
        if (user(r) == null)
            return msg("error");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = owned(db.shopCollections, r.p("sysFrontUserCode"));
        for (JsonObject c : paged(mine, r, "collectionid", "collectionid", "createtimeStr")) {
            JsonObject row = pick(db.shop(s(c, "shopcode")), "sysServerContact sysServerId sysServerName sysServerDetailAdress"
                    + " sysMobilePhone sysServerPicurl1 sysServerPicurl2 sysServerPicurl3 sysServerPicurl4");
            rows.add(copy(row, c, "collectionid"));
        }
        return rows("fittingList", rows, "noData");
    }

    // ---- addresses ----

    /** Inserts (id null) or updates an address; a default address clears the flag on the user's others. */
    private JsonObject saveAddress(Req r, String id) {
        String user = r.p("sysFrontUserCode");
        JsonObject a = id == null ? null : mine(db.addresses, "id", id, user);
        if (user(r) == null || id != null && a == null)
            return msg("error");
        JsonObject v = a == null ? new JsonObject() : a.deepCopy();
        for (String k : "receivingname receivingphone receivingprovince receivingcity receivingarea receivingaddress defaultflag"
                .split(" "))
            if (r.raw(k) != null)
                v.addProperty(k, r.p(k));
        if (s(v, "receivingname").isEmpty() || s(v, "receivingphone").isEmpty() || s(v, "receivingaddress").isEmpty())
            return msg("error");
        v.addProperty("defaultflag", "1".equals(s(v, "defaultflag")) ? "1" : "0");
        if (a == null) {
            a = v;
            a.addProperty("id", db.next("D"));
            a.addProperty("sysfrontusercode", user);
            a.addProperty("deleteflag", "0");
            db.addresses.add(db.stamp(a));
        } else {
            for (Map.Entry<String, JsonElement> e : v.entrySet())
                a.add(e.getKey(), e.getValue());
        }
        if ("1".equals(s(a, "defaultflag")))
            for (JsonObject other : owned(db.addresses, user))
                if (other != a)
                    other.addProperty("defaultflag", "0");
        return msg("success");
    }

    private JsonObject findSysUseraddressList(Req r) {
        if (user(r) == null)
            return msg("error");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : owned(db.addresses, r.p("sysFrontUserCode")))
            rows.add(pick(a, ADDRESS));
        return rows("addressList", rows, "noData");
    }

    // ---- service orders: booking flow (generateOrder / queryOrders) ----

    /** "y-M-d" as "yyyy-MM-dd" (today when it is not such a date). */
    private static String day(String text) {
        String[] p = text.trim().split("[-/ ]");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return Store.fmt(System.currentTimeMillis()).substring(0, 10);
        }
    }

    private JsonObject generateOrder(Req r) {
        JsonObject u = db.user(r.p("userId")), shop = db.shop(r.p("businessmenId"));
        if (u == null || shop == null)
            return msg("fail");
        JsonObject o = pick(shop, "sysServerName sysServerDetailAdress sysServerTel sysMobilePhone");
        JsonObject offer = shop.getAsJsonObject("offer");
        if ("0".equals(r.p("isactivity"))) {
            if (offer == null || !s(offer, "sysActivityId").equals(r.p("itemid")))
                return msg("fail");
            for (String[] k : new String[][] {{"orderName", "sysActivityTitle"}, {"orderPrice", "sysActivitySum"},
                    {"orderPic", "sysActivityPic"}, {"orderContent", "sysActivityContent"}})
                o.addProperty(k[0], s(offer, k[1]));
        } else {
            JsonObject item = find(list(shop, "items"), "serverItemId", r.p("itemid"));
            JsonObject work = find(list(shop, "workhours"), "mallitemid", r.p("itemid")); // a working-hour item
            if (item == null && work == null)
                return msg("fail");
            for (String[] k : item != null ? new String[][] {{"orderName", "severItemName"}, {"orderPrice", "serverLastPrice"},
                    {"orderPic", "serverItemPicurl"}, {"orderContent", "serverItemDescription"}}
                    : new String[][] {{"orderName", "mallitemname"}, {"orderPrice", "mallitemprice"}, {"orderContent", "mallitemname"}})
                o.addProperty(k[0], s(item != null ? item : work, k[1]));
            if (item == null)
                o.addProperty("orderPic", s(shop, "sysServerPicurl1"));
        }
        String id = db.next("O");
        o.addProperty("sysServersOrderId", id);
        o.addProperty("sysfrontusercode", s(u, "sysfrontusercode"));
        o.addProperty("sysPrivilegeOrderType", "0");
        o.addProperty("orderPhone", r.p("userPhone"));
        o.addProperty("orderTimeStr", day(r.p("appointmentTime")));
        o.addProperty("sysserverlongitude", s(shop, "sysServerLongitude"));
        o.addProperty("sysserverlatitude", s(shop, "sysServerLatitude"));
        db.orders.add(db.stamp(o));
        JsonObject reply = msg("success");
        reply.addProperty("orderId", id);
        return reply;
    }

    /** This user's booked orders, newest first, paged by the order time (millis) of the last row. */
    private JsonObject queryOrders(Req r) {
        if (user(r) == null)
            return msg("fail");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : paged(owned(db.orders, r.p("sysFrontUserCode")), r, "", null, "_t")) {
            JsonObject row = pick(o, "sysServersOrderId sysServerName orderPic orderTimeStr orderPrice sysServerDetailAdress"
                    + " sysPrivilegeOrderType sysserverlatitude sysserverlongitude");
            JsonObject time = new JsonObject();
            time.addProperty("time", s(o, "_t"));
            row.add("sysServersOrderTime", time);
            rows.add(row);
        }
        return rows("orderList", rows, "noData");
    }

    private JsonObject queryAnyOrder(Req r) {
        if (user(r) == null)
            return msg("fail");
        JsonObject o = mine(db.orders, "sysServersOrderId", r.p("orderId"), r.p("sysFrontUserCode"));
        return o == null ? msg("noData") : ok("order", array(Collections.singletonList(pick(o, "sysServersOrderId sysServerName"
                + " orderName orderPrice sysMobilePhone sysServerTel sysServerDetailAdress orderTimeStr orderPhone orderContent"
                + " sysPrivilegeOrderType"))));
    }

    private JsonObject cancelAnyOrder(Req r) {
        if (r.p("orderId").isEmpty())
            return msg("noOrderId");
        if (user(r) == null)
            return msg("error");
        JsonObject o = mine(db.orders, "sysServersOrderId", r.p("orderId"), r.p("sysFrontUserCode"));
        if (o == null)
            return msg("noThisOrder");
        if (!"0".equals(s(o, "sysPrivilegeOrderType")))
            return msg("error");
        o.addProperty("sysPrivilegeOrderType", "C");
        return msg("success");
    }

    // ---- service orders: paid flow (insertServerorder / findServerorderinfoList) ----

    private JsonObject insertServerorder(Req r) {
        JsonObject shop = db.shop(r.p("sysserverid"));
        if (shop == null || r.p("severitemname").isEmpty())
            return msg("error");
        JsonObject o = copy(new JsonObject(), r.params, "serveritemtype serveritemid severitemname serveritemprice itemcostprice"
                + " activityflg sysactivityid sysserverschargetype userPhone remarkinfo");
        JsonObject offer = shop.getAsJsonObject("offer");
        JsonObject item = find(list(shop, "items"), "serverItemId", r.p("serveritemid"));
        if ("1".equals(r.p("activityflg")) && offer != null) {
            o.addProperty("sysorderurl", s(offer, "sysActivityPic"));
            o.addProperty("sysorderdescrp", s(offer, "sysActivityContent"));
        } else if (item != null) {
            o.addProperty("sysorderurl", s(item, "serverItemPicurl"));
            o.addProperty("sysorderdescrp", s(item, "serverItemDescription"));
        } else {
            o.addProperty("sysorderurl", s(shop, "sysServerPicurl1"));
            o.addProperty("sysorderdescrp", r.p("severitemname"));
        }
        String id = db.next("SO");
        o.addProperty("sysserversorderid", id);
        o.addProperty("sysfrontusercode", r.p("sysFrontUserCode"));
        o.addProperty("sysserverorderstate", "1");
        o.addProperty("orderprice", r.p(r.p("orderprice").isEmpty() ? "serveritemprice" : "orderprice"));
        o.addProperty("servertimeStr", r.p("servertime"));
        o.addProperty("orderphone", r.p("userPhone"));
        for (String[] k : new String[][] {{"sysserverlongitude", "sysServerLongitude"},
                {"sysserverlatitude", "sysServerLatitude"}, {"sysservername", "sysServerName"},
                {"ordderaddress", "sysServerDetailAdress"}, {"sysmobilephone", "sysMobilePhone"}})
            o.addProperty(k[0], s(shop, k[1]));
        db.serverOrders.add(db.stamp(o));
        return ok("orderid", id);
    }

    private JsonObject findServerorderinfoList(Req r) {
        if (user(r) == null)
            return msg("error");
        String state = r.p("sysserverorderstate");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : owned(db.serverOrders, r.p("sysFrontUserCode")))
            if (state.isEmpty() || s(o, "sysserverorderstate").equals(state))
                mine.add(o);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : paged(mine, r, "sysserversorderid", "sysserversorderid", "createtimeStr"))
            rows.add(pick(o, "severitemname orderprice servertimeStr sysorderurl sysserverorderstate sysserversorderid"
                    + " sysserverlongitude sysserverlatitude sysservername ordderaddress sysmobilephone sysorderdescrp"
                    + " createtimeStr serveritemid orderphone"));
        return rows("orderinfoList", rows, "noData");
    }

    /**
     * State moves the app asks for, the same for service orders and accessory orders: "1" unpaid may
     * become "2" paid or "6" cancelled (or stay "1" when a payment fails), "2" may become "4" done.
     */
    private static boolean allowed(String from, String to) {
        return from.equals(to) && ("1".equals(to) || "2".equals(to)) || "1".equals(from) && ("2".equals(to) || "6".equals(to))
                || "2".equals(from) && "4".equals(to);
    }

    private JsonObject setState(List<JsonObject> table, String idKey, String stateKey, Req r) {
        JsonObject o = mine(table, idKey, r.p(idKey), r.p("sysFrontUserCode"));
        String to = r.p(stateKey);
        if (o == null || !allowed(s(o, stateKey), to))
            return msg("error");
        o.addProperty(stateKey, to);
        String now = Store.fmt(db.tick());
        o.addProperty("updtime", now);
        if ("4".equals(to))
            o.addProperty("ordercompletetime", now);
        return msg("success");
    }

    /** Deletes a finished ("4"), deletable ("5") or cancelled ("6") order of the user. */
    private JsonObject deleteOrder(List<JsonObject> table, String idKey, String stateKey, Req r) {
        JsonObject o = mine(table, idKey, r.p(idKey), r.p("sysFrontUserCode"));
        if (o == null || !Arrays.asList("4", "5", "6").contains(s(o, stateKey)))
            return msg("error");
        table.remove(o);
        return msg("success");
    }

    // ---- accessory orders ----

    /** An accessory order, unpaid ("1"), with one fitting row per "code,type,count;" entry of syscommodity. */
    private JsonObject insertMallorder(Req r) {
        String user = r.p("sysFrontUserCode");
        if (user(r) == null)
            return msg("systemerror");
        String id = db.next("MO");
        JsonObject o = copy(new JsonObject(), r.params, "sysmallorderinfo mallserverid mallservername mallserverphone mallitemid"
                + " mallitemname mallitemprice ordderaddress receivingname receivingphone appointment syspaybytype orderprice"
                + " mallserverlongitude mallserverlatitude mallitemcostprice remarkinfo");
        db.stamp(o);
        String now = s(o, "createtimeStr");
        JsonArray fits = new JsonArray();
        double total = num(r.p("mallitemprice")) > 0 ? num(r.p("mallitemprice")) : 0;
        for (String entry : r.p("syscommodity").split(";")) {
            if (entry.trim().isEmpty())
                continue;
            String[] part = entry.split(",");
            JsonObject f = db.fitting(part[0].trim());
            int count = part.length > 2 ? (int) num(part[2]) : 0;
            if (f == null || count <= 0)
                return msg("systemerror");
            JsonObject fit = new JsonObject();
            fit.addProperty("id", db.next("MF"));
            fit.addProperty("sysmallorderid", id);
            fit.addProperty("syscommoditytype", part[1].trim());
            fit.addProperty("syscommoditycount", String.valueOf(count));
            for (String[] k : new String[][] {{"syscommoditycode", "carfittingcode"},
                    {"syscommoditytypetwo", "carfittingtypetwo"},
                    {"syscommoditybrands", "carfittingbrands"}, {"syscommodityname", "carfittingname"},
                    {"syscommodityunitprice", "carfittingprice"}, {"syscommoditydetailed", "carfittingdetail"},
                    {"syscommoditydescrp", "carfittingdescrp"}, {"syscommodityimgurl", "carfittingimgurl"}})
                fit.addProperty(k[0], s(f, k[1]));
            fit.addProperty("deleteflag", "0");
            for (String k : new String[] {"createid", "updid"})
                fit.addProperty(k, user);
            for (String k : new String[] {"createtime", "updtime"})
                fit.addProperty(k, now);
            fits.add(fit);
            total += count * num(s(f, "carfittingprice"));
        }
        if (fits.size() == 0)
            return msg("systemerror");
        if (Double.isNaN(num(s(o, "orderprice"))))
            o.addProperty("orderprice", total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total));
        o.addProperty("sysmallorderid", id);
        o.addProperty("sysfrontusercode", user);
        o.addProperty("sysserverflag", s(o, "mallserverid").isEmpty() ? "0" : "1");
        o.addProperty("syspaybystate", "1");
        o.addProperty("sysrefundstate", "0");
        o.addProperty("deleteflag", "0");
        o.addProperty("appointmentStr", s(o, "appointment"));
        for (String k : new String[] {"createid", "updid"})
            o.addProperty(k, user);
        for (String k : new String[] {"createtime", "updtime", "sysmallordertime", "sysmallordertimeStr"})
            o.addProperty(k, now);
        o.add("orderandfittinginfoList", fits);
        db.mallOrders.add(o);
        return ok("orderid", id);
    }

    private JsonObject findMallorderinfoList(Req r) {
        if (user(r) == null)
            return msg("error");
        String state = r.p("syspaybystate");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : owned(db.mallOrders, r.p("sysFrontUserCode")))
            if (state.isEmpty() || s(o, "syspaybystate").equals(state))
                mine.add(o);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : paged(mine, r, "sysmallorderid", "sysmallorderid", "createtimeStr")) {
            JsonObject row = pick(o, ORDER);
            row.add("orderandfittinginfoList", o.get("orderandfittinginfoList").deepCopy());
            rows.add(row);
        }
        return rows("orderinfoList", rows, "noData");
    }

    /** A refund request on a paid order that has none running or refused. */
    private JsonObject updateRefundstate(Req r) {
        JsonObject o = mine(db.mallOrders, "sysmallorderid", r.p("sysmallorderid"), r.p("sysFrontUserCode"));
        if (o == null)
            return msg("nodata");
        if (!"2".equals(s(o, "syspaybystate")) || !Arrays.asList("", "0", "5").contains(s(o, "sysrefundstate")))
            return msg("error");
        o.addProperty("sysrefundstate", "1");
        copy(o, r.params, "sysrefundtype sysrefundreason");
        o.addProperty("updtime", Store.fmt(db.tick()));
        return msg("success");
    }

    private JsonObject insertProductpromot(Req r) {
        if (r.p("productname").trim().isEmpty())
            return msg("error");
        JsonObject p = copy(new JsonObject(), r.params,
                "productname productprice productdetail productcontacts productphone proshopname proshopaddress");
        String code = db.next("P");
        p.addProperty("productcode", code);
        p.add("pictures", new JsonArray());
        db.products.add(db.stamp(p));
        return ok("productcode", code);
    }
}
