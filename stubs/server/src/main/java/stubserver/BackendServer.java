/*
 * Stand-in for the app's backend: the login/content service, the smart-TV service, the TVOD order
 * service, the statistics, geo-check and booster services and the ua.lifecell.tv authorization service,
 * all served by this one process on one port. It answers every call that MoviesService and AuthApi
 * declare from in-memory state seeded from data.json, and nothing is ever paid. Fixed, the same for
 * every item or account: a stream's tracks (360p and 720p video, Ukrainian and English audio; segments
 * are named, not served), each title in every language, a film's summary (its name and year) and a
 * programme's description (its title and channel), the account's notification and streaming settings,
 * ua.lifecell.tv's follow-up localization and parental data, stream tracking's 60 s interval, an active
 * tariff's end (30 days on), the PIN of an account without one (1234) and the artwork (a plain square
 * whose colour follows the id).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class BackendServer {

    /** Path prefixes of the services that do not sit at the root; each is stripped before routing. */
    private static final String[] SERVICE_PREFIXES = {"/smarttv-service/smarttv", "/smarttv-service/seo", "/tvbooster"};
    private static final DateTimeFormatter EPG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long HOUR = 3600;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Thrown by a handler to answer with an error status and body. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement body;

        Fail(int code, String error, String errorCode, String message) {
            super(message);
            this.code = code;
            this.body = obj("error", error, "errorCode", errorCode, "message", message);
        }
    }

    /** One account: the seed entry plus what the app has written since. */
    static final class User {
        JsonObject seed;
        String password;
        String pin;
        final Set<Integer> products = new LinkedHashSet<>();
        final Set<Integer> favoriteAssets = new LinkedHashSet<>();
        final Set<Long> favoriteEvents = new LinkedHashSet<>();
        final Map<Long, Integer> bookmarks = new LinkedHashMap<>();
        final Map<Integer, JsonObject> channelLists = new TreeMap<>();
        final Set<String> promoCodesUsed = new LinkedHashSet<>();
        final Map<String, String> social = new LinkedHashMap<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        String language = "UK";

        String s(String key) { return seed.get(key).getAsString(); }
    }

    /** One request, with the account its session cookie (or token) names. */
    final class Req {
        String method;
        String path;
        boolean isPublic;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        JsonElement json = JsonNull.INSTANCE;
        User user;
        boolean serviceAuth;
        String base;
        HttpExchange exchange;

        String q(String key, String dflt) { return query.getOrDefault(key, dflt); }

        String f(String key) { return form.get(key); }

        String j(String key) {
            JsonElement e = json.isJsonObject() ? json.getAsJsonObject().get(key) : null;
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        User requireUser() {
            if (user == null) throw new Fail(401, "Unauthorized", "Unauthorized", "No session; log in first");
            return user;
        }

        /** Contract-keyed calls of the smart-TV service: the body's contract, or the session's. */
        User contractUser() {
            String code = j("contractCode");
            if (code == null) return requireUser();
            if (user == null && !serviceAuth) requireUser();
            User u = byContract(code);
            if (u == null) throw new Fail(403, "Forbidden", "contract-does-not-exist", "No contract " + code);
            return u;
        }
    }

    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> channels = new TreeMap<>();
    private final Map<Integer, JsonObject> assets = new TreeMap<>();
    private final Map<Integer, JsonObject> series = new TreeMap<>();
    private final Map<Integer, JsonObject> seasons = new TreeMap<>();
    private final Map<Integer, JsonObject> products = new TreeMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10_000;
    private HttpServer http;

    public BackendServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) users.add(newUser(e.getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("channels")) channels.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("assets")) assets.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("products")) products.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            series.put(id(s), s);
            for (JsonElement se : s.getAsJsonArray("seasons")) {
                JsonObject season = se.getAsJsonObject();
                season.addProperty("seriesId", id(s));
                seasons.put(id(season), season);
                int number = 0;
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    JsonObject a = ep.getAsJsonObject().deepCopy();
                    a.addProperty("seriesId", id(s));
                    a.addProperty("seasonId", id(season));
                    a.addProperty("episode", ++number);
                    a.addProperty("season", season.get("number").getAsInt());
                    a.add("product", s.get("product"));
                    a.add("genres", s.get("genres"));
                    a.add("year", s.get("year"));
                    a.add("rating", s.get("rating"));
                    a.addProperty("vodType", "SVOD");
                    if (!a.has("runtime")) a.addProperty("runtime", 2700);
                    assets.put(id(a), a);
                }
            }
        }
    }

    /** Reads the data file: the path given (-Ddata=...), else data.json on the class path (stubs/server/data.json). */
    public static JsonObject loadData(String path) throws IOException {
        if (path != null) return JsonParser.parseString(Files.readString(Path.of(path))).getAsJsonObject();
        try (InputStream in = BackendServer.class.getResourceAsStream("/data.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        BackendServer server = new BackendServer(loadData(System.getProperty("data")));
        server.start("0.0.0.0", port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.port()
                + " (set -Dapi.base.url=http://127.0.0.1:" + server.port() + " in the app)");
    }

    public BackendServer start(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** How many calls each statistics path has accepted (stream tracking, seoStat events, ...). */
    public int counted(String what) { return counters.getOrDefault(what, 0); }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/images/")) {
            image(ex);
            return;
        }
        int code = 200;
        String body;
        try {
            Object answer = dispatch(parse(ex));
            body = answer instanceof String ? (String) answer : GSON.toJson((JsonElement) answer);
        } catch (Fail f) {
            code = f.code;
            body = GSON.toJson(f.body);
            if (code == 401 && ex.getRequestURI().getPath().startsWith("/smarttv-service/")) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"smarttv\"");
            }
        } catch (RuntimeException e) {
            code = 400;
            body = GSON.toJson(obj("error", "Bad Request", "errorCode", "general-error", "message", String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type",
                body.startsWith("#EXTM3U") ? "application/vnd.apple.mpegurl"
                        : body.startsWith("<?xml") ? "application/dash+xml" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Artwork: a plain square whose colour follows the number in the image's name. */
    private static void image(HttpExchange ex) throws IOException {
        int n = Integer.parseInt("0" + ex.getRequestURI().getPath().replaceAll("\\D", ""));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Color colour = java.awt.Color.getHSBColor((n * 37 % 360) / 360f, 0.5f, 0.6f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, colour.getRGB());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.exchange = ex;
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        String path = ex.getRequestURI().getRawPath();
        for (String prefix : SERVICE_PREFIXES) {
            if (path.startsWith(prefix + "/")) path = path.substring(prefix.length());
        }
        path = path.replaceAll("/+", "/");
        if (path.startsWith("/sb/public/")) {
            r.isPublic = true;
            path = "/sb/" + path.substring("/sb/public/".length());
        } else if (path.startsWith("/public/")) {
            r.isPublic = true;
            path = path.substring("/public".length());
        }
        r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        decodeInto(ex.getRequestURI().getRawQuery(), r.query);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) decodeInto(text, r.form);
        else if (!text.isBlank()) r.json = JsonParser.parseString(text);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SESSION")) r.user = sessions.get(kv[1]);
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = data.get("serviceUser").getAsString() + ":" + data.get("servicePassword").getAsString();
        r.serviceAuth = auth != null && auth.startsWith("Basic ")
                && expected.equals(new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8));
        if (ex.getRequestURI().getPath().startsWith("/smarttv-service/") && !r.serviceAuth) {
            throw new Fail(401, "Unauthorized", "Unauthorized", "Service credentials required");
        }
        return r;
    }

    private static void decodeInto(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    // ---------------------------------------------------------------- routing

    private synchronized Object dispatch(Req r) {
        String[] seg = r.path.substring(1).split("/");
        String head = seg[0];
        if (head.equals("sb") && seg.length > 1) return content(r, seg);
        if (head.equals("stream")) return playlist(r, seg);
        switch (r.method + " " + head) {
            case "POST login": return login(r, r.f("username"), r.f("password"), r.f("loginType"));
            case "POST lifeLogin": return lifeLogin(r);
            case "POST socialLogin": return socialLogin(r);
            case "POST authenticate": return authenticate(r);
            case "POST recovery": return recovery(r);
            case "POST autoprovision": return autoprovision(r);
            case "POST follow": return follow(r);
            case "POST lifeFollow": return lifeFollow(r);
            case "POST getPassword": return password(r, r.j("customerRef") != null ? r.j("customerRef") : r.j("ottCustomerId"));
            case "POST getCraftCredentials": r.requireUser(); return password(r, r.j("ottCustomerId"));
            case "POST getWebViewToken": return webViewToken(r);
            case "POST checkLifecellPhone": return checkPhone(r);
            case "POST checkUniqueness": return checkUniqueness(r);
            case "POST createSmartTvContract": return createContract(r);
            case "POST passWordRecovery": return passwordRecovery(r);
            case "POST getSocialAccounts": return socialAccounts(r);
            case "POST addSocialAccount": return addSocialAccount(r);
            case "POST generalInfo": case "POST getGeneralInfoFirst": return generalInfo(r);
            case "POST getCurrentTmInfo": return tmInfo(r, false);
            case "POST getCurrentSubTmInfo": return tmInfo(r, true);
            case "POST deactivateSubTm": return deactivate(r);
            case "POST setPromoCode": return promoCode(r);
            case "POST subscribe": return subscribe(r);
            case "GET checkSubscription": return checkSubscription(r);
            case "POST orderTVOD": return orderTvod(r);
            case "POST pinAdd": case "POST pinCheck": case "POST pinChange": case "POST pinDelete": return pin(r, head);
            case "POST sendFcmToken": case "POST sendLifeFcmToken": case "POST setDeviceTokenForPush":
                return pushToken(r, head);
            case "POST setDeviceLanguage": byCustomer(r.j("customerId")).language = lang(r); return "\"OK\"";
            case "GET getDashboards": return tabs(r, null);
            case "GET dashboardType": return tabs(r, r.q("dashboardType", "MOBILE"));
            case "GET dashboardElementsById": return dashboardItems(r, Integer.parseInt(seg[1]));
            case "GET getChannelCategoriesList": return categories(r);
            case "GET getAllChannelFavoriteList": return channelLists(r);
            case "POST createChannelFavoriteList": return createChannelList(r);
            case "POST addChannelToFavoriteList": return editChannelList(r, Integer.parseInt(seg[1]), Integer.parseInt(r.j("channelId")), true);
            case "DELETE removeChannelFromFavoriteList": return editChannelList(r, Integer.parseInt(seg[1]), Integer.parseInt(seg[2]), false);
            case "POST addAssetFavorites": r.requireUser().favoriteAssets.add(id(asset(Integer.parseInt(r.j("vodAssetId"))))); return "";
            case "DELETE removeAssetFavorites": return removed(r.requireUser().favoriteAssets.remove(Integer.parseInt(seg[1])), "asset " + seg[1]);
            case "POST addMovieToFavorites": return addFavorite(r, r.j("id"));
            case "DELETE removeMovieFromFavorites": return removeFavorite(r, seg[1]);
            case "DELETE removeBookmark": return removed(r.requireUser().bookmarks.remove(Long.parseLong(seg[1])) != null, "bookmark " + seg[1]);
            case "GET getEpgById": return epgEvent(r, Long.parseLong(seg[1]));
            case "POST getStreamAvailable": return streamTracking(r);
            case "POST seoStat": return seoStat(r);
            case "POST getFirebase": count("getFirebase"); return "";
            case "GET checkWa": return checkWa(r);
            case "GET clientQuery": count("clientQuery"); return obj("action", r.q("action", ""), "stbModel", r.q("stbModel", ""), "status", "OK");
            case "GET stats": return GSON.toJsonTree(counters);
            default: throw new Fail(404, "Not Found", "general-error", "No such call: " + r.method + " " + r.path);
        }
    }

    private Object content(Req r, String[] seg) {
        if (!r.isPublic) r.requireUser();
        User u = r.isPublic ? null : r.user;
        switch (seg[1]) {
            case "channel":
                if (seg.length > 2) return channelJson(r, u, channel(Integer.parseInt(seg[2])));
                return toArray(channels.values(), c -> channelJson(r, u, c));
            case "epg":
                if (seg.length > 3) return epg(r, u, List.of(Integer.parseInt(seg[3])));
                return epg(r, u, splitInts(r.q("channelIds", "")));
            case "asset": return assetJson(r, u, asset(Integer.parseInt(seg[2])));
            case "tvSeries": return seriesJson(r, u, seriesById(Integer.parseInt(seg[2])));
            case "tvSeason": return seasonJson(seasonById(Integer.parseInt(seg[2])));
            case "carousel": return carousel(r, u, Integer.parseInt(seg[2]));
            case "videoContent": return search(r, u);
            default: throw new Fail(404, "Not Found", "general-error", "No such content path: " + r.path);
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    private User newUser(JsonObject seed) {
        User u = new User();
        u.seed = seed;
        u.password = seed.get("password").getAsString();
        for (JsonElement p : seed.getAsJsonArray("products")) u.products.add(p.getAsInt());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("social").entrySet()) {
            u.social.put(e.getKey(), e.getValue().getAsString());
        }
        if (seed.has("favorites")) for (JsonElement a : seed.getAsJsonArray("favorites")) u.favoriteAssets.add(a.getAsInt());
        if (seed.has("bookmarks")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bookmarks").entrySet()) {
            u.bookmarks.put(Long.parseLong(e.getKey()), e.getValue().getAsInt());
        }
        return u;
    }

    private User createUser(String phone, String login) {
        int id = nextId++;
        JsonObject seed = obj("id", id, "customerRef", String.valueOf(200000 + id), "contract", "40" + (10000000 + id),
                "login", login, "email", "", "password", newSecret(8), "phone", phone == null ? "" : "380" + phoneKey(phone),
                "name", "", "surname", "", "enabled", true, "products", new JsonArray(), "balance", 0, "bonus", 0,
                "social", new JsonObject());
        User u = newUser(seed);
        users.add(u);
        return u;
    }

    private User find(Predicate<User> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    private User byContract(String contract) { return find(u -> u.s("contract").equals(contract)); }

    private User byPhone(String phone) {
        String key = phoneKey(phone);
        return key.length() < 9 ? null : find(u -> !u.s("phone").isEmpty() && u.s("phone").endsWith(key));
    }

    /** A phone number as its last nine digits, so that 0671234567 and +380671234567 are one number. */
    private static String phoneKey(String phone) {
        String d = digits(phone);
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }

    private User byCustomer(String ref) {
        User u = find(u2 -> u2.s("customerRef").equals(ref));
        if (u == null) throw new Fail(403, "Forbidden", "contract-does-not-exist", "No customer " + ref);
        return u;
    }

    private User byLogin(String username, String loginType) {
        switch (String.valueOf(loginType)) {
            case "MSISDN": return byPhone(username);
            case "externalRef": return byContract(username);
            default: return find(u -> u.s("login").equalsIgnoreCase(username) || u.s("email").equalsIgnoreCase(username));
        }
    }

    private JsonObject login(Req r, String username, String password, String loginType) {
        if ("token".equals(loginType)) {
            User u = tokens.get(String.valueOf(username));
            if (u == null) throw new Fail(403, "Forbidden", "403", "Unknown or expired token");
            return session(r, u);
        }
        User u = byLogin(username, loginType);
        if (u == null || !u.password.equals(password)) throw new Fail(403, "Forbidden", "login_error_1", "Wrong login or password");
        if (!u.seed.get("enabled").getAsBoolean()) {
            throw new Fail(403, "Forbidden", "account-is-inactive", "The account is inactive");
        }
        return session(r, u);
    }

    /** The phone login of ua.lifecell.tv: the password, or the SMS code checkLifecellPhone sent (used once). */
    private JsonObject lifeLogin(Req r) {
        String phone = r.f("username");
        String code = smsCodes.get(phoneKey(phone));
        if (code != null && code.equals(r.f("password"))) {
            smsCodes.remove(phoneKey(phone));
            User u = byPhone(phone);
            return session(r, u != null ? u : createUser(phone, digits(phone)));
        }
        return login(r, phone, r.f("password"), "MSISDN");
    }

    /** ua.lifecell.tv's first step of the phone login: the phone with the SMS code (left for lifeLogin) or the password. */
    private JsonObject authenticate(Req r) {
        String phone = r.f("username");
        String code = smsCodes.get(phoneKey(phone));
        if (code == null || !code.equals(r.f("password"))) login(r, phone, r.f("password"), "MSISDN");
        return obj("status", "OK");
    }

    private JsonObject socialLogin(Req r) {
        String network = r.f("password");
        String token = r.f("username");
        User u = find(x -> token.equals(x.social.get(network)));
        if (u == null) {
            if (!"0".equals(r.f("code"))) {
                throw new Fail(403, "Forbidden", "notFoundInDb", "No account is linked to this " + network + " account");
            }
            u = createUser(null, network.toLowerCase(Locale.ROOT) + "-" + nextId);
            u.social.put(network, token);
        }
        return session(r, u);
    }

    private JsonObject session(Req r, User u) {
        String id = newSecret(24);
        sessions.put(id, u);
        r.exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + id + "; Path=/; HttpOnly");
        return loginInfo(u);
    }

    private JsonObject loginInfo(User u) {
        JsonObject prefs = obj("allowNotification", !u.pushTokens.isEmpty(), "yourLibrary", true,
                "recommendedForYou", true, "newAppFeatures", true, "specialOffers", false);
        JsonObject streaming = obj("subtitlesLanguage", "UK", "audioLanguage", "UK", "streamingQuality", "AUTO",
                "downloadQuality", "AUTO", "wifiOnly", false, "notifyWhenUsingMobileData", true, "downloadOnWifiOnly", true);
        JsonObject user = obj("id", u.seed.get("id").getAsInt(), "login", u.s("login"), "pinProtected", u.pin != null,
                "enabled", u.seed.get("enabled").getAsBoolean(), "language", u.language,
                "contact", obj("email", u.s("email"), "phone", u.s("phone")), "usePersonalData", true,
                "cookiesAccepted", true, "confirmedCountryResidence", true,
                "userSettings", obj("notificationPreferences", prefs, "streamingPreferences", streaming),
                "mustChangePassword", false);
        JsonArray list = new JsonArray();
        list.add(user);
        return obj("customerRef", u.s("customerRef"), "contractNumber", u.s("contract"),
                "verimatrixId", "vmx-" + u.s("customerRef"), "users", list);
    }

    private JsonObject recovery(Req r) {
        User u = byLogin(r.j("login"), r.j("loginType"));
        if (u == null) throw new Fail(403, "Forbidden", "passwordrecovery_error_1", "User not found");
        String contract = r.j("externalRef");
        if (contract != null && !contract.equals(u.s("contract"))) {
            throw new Fail(403, "Forbidden", "passwordrecovery_error_2", "The contract does not match the login");
        }
        return obj("message", sendNewPassword(u));
    }

    private String sendNewPassword(User u) {
        u.password = newSecret(8);
        sms(u.s("phone"), "Your new password: " + u.password);
        return "A new password was sent to +" + u.s("phone");
    }

    private JsonObject autoprovision(Req r) {
        String uuid = r.j("uuid");
        // The device joins the account signed in on it (its session); else the account it was provisioned for.
        User owner = r.user != null ? r.user : find(u -> u.devices.containsKey(uuid));
        User u = owner != null ? owner : createUser(null, "device-" + uuid);
        u.devices.put(uuid, r.json.getAsJsonObject());
        String token = newSecret(32);
        tokens.put(token, u);
        return obj("token", token);
    }

    /** Registers the device with the session's account, or with the account its uuid was provisioned for. */
    private JsonElement follow(Req r) {
        JsonObject device = r.json.getAsJsonObject();
        User u = r.user != null ? r.user : find(x -> x.devices.containsKey(r.j("uuid")));
        if (u == null) r.requireUser();
        u.devices.put(r.j("uuid"), device);
        return device;
    }

    private JsonObject lifeFollow(Req r) {
        User u = r.requireUser();
        JsonObject device = r.json.getAsJsonObject().getAsJsonObject("device");
        String uuid = device.get("uuid").getAsString();
        u.devices.put(uuid, device);
        int customer = Integer.parseInt(u.s("customerRef"));
        JsonArray packages = new JsonArray();
        u.products.forEach(p -> packages.add(products.get(p).get("tmCode")));
        JsonObject userData = obj("userName", customer, "accountId", customer, "lastName", u.s("surname"),
                "address", obj("city", null, "street", null), "customerId", customer, "accountType", "OTT",
                "hasVOD", !u.products.isEmpty(), "hasPromoChannel", false, "parentalControlDefault", u.pin != null,
                "localizationId", 1, "channelLineupId", 1, "blockedChannels", new JsonArray(),
                "parentalData", obj("tvRating", 0, "tvRatingId", 0, "blockUnrated", false),
                "totalAttainableBandwidth", 0, "requiresPin", u.pin != null, "hasPPV", false, "loginRequired", false);
        return obj("followUp", obj("userData", userData,
                "localization", obj("regionHospitable", true, "currencyCharCode", "UAH", "currencyPrefixed", false,
                        "decimalStyle", ".", "timeStyle", "HH:mm"),
                "device", obj("deviceId", u.devices.size(), "deviceName", device.get("deviceName").getAsString(),
                        "customerId", customer, "uuid", uuid, "accountId", customer, "MACAddress", ""),
                "multiscreenData", obj("multiscreenFlag", u.devices.size() > 1, "tokenRetryPeriod", "60"),
                "serverversion", "stand-in", "deviceRecordData", obj("timeInterval", 60, "playTime", 0, "counter", count("lifeFollow")),
                "analytics", obj("host", r.base, "port", port(), "maxEvents", 50, "timeout", 30, "key", ""),
                "servicePackages", obj("packages", packages), "reverseEpg", 0));
    }

    private JsonObject password(Req r, String customerRef) {
        User u = byCustomer(customerRef);
        if (r.user != u && !r.serviceAuth) throw new Fail(403, "Forbidden", "403", "Not this customer's session");
        return obj("data", obj("password", u.password, "passwordPortal", u.password));
    }

    private JsonObject webViewToken(Req r) {
        User u = byCustomer(r.j("customerRef"));
        String token = newSecret(32);
        tokens.put(token, u);
        return obj("data", obj("token", token));
    }

    private JsonObject checkPhone(Req r) {
        String phone = r.j("mobilePhone");
        if (digits(phone).length() != 12 || !digits(phone).startsWith("380")) {
            return obj("error", obj("code", "invalid-phone", "message", "The phone number is not valid"));
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phoneKey(phone), code);
        sms(phone, "Your code: " + code);
        return obj("error", null);
    }

    private JsonObject checkUniqueness(Req r) {
        User u = byPhone(r.j("phone"));
        if (u != null) {
            return obj("data", null, "error", obj("code", "registration_error_1", "message", "The phone is already registered",
                    "contractCode", u.s("contract"), "isAlreadyRegistered", true, "isError1", true));
        }
        return obj("data", obj("isSuccess", true), "error", null);
    }

    private JsonObject createContract(Req r) {
        if (byPhone(r.j("phone")) != null) {
            return obj("data", null, "error", obj("code", "registration_error_1", "message", "The phone is already registered",
                    "contractCode", byPhone(r.j("phone")).s("contract"), "isAlreadyRegistered", true, "isError1", true));
        }
        User u = createUser(r.j("phone"), digits(r.j("phone")));
        sms(u.s("phone"), "Contract " + u.s("contract") + ", password: " + u.password);
        return obj("data", obj("message", "The contract is created; the password was sent by SMS",
                "payload", obj("isSuccess", true, "contractCode", u.s("contract"), "isPromo", false)), "error", null);
    }

    private JsonObject passwordRecovery(Req r) {
        User u = byPhone(r.j("phone"));
        if (u == null) return obj("data", null, "error", regError("passwordrecovery_error_1", "User not found"));
        if (!u.s("contract").equals(r.j("contract"))) {
            return obj("data", null, "error", regError("passwordrecovery_error_2", "The contract does not match the phone"));
        }
        return obj("data", obj("message", sendNewPassword(u)), "error", null);
    }

    private static JsonObject regError(String code, String message) {
        return obj("code", code, "message", message, "contractCode", null, "isAlreadyRegistered", false, "isError1", false);
    }

    private JsonObject socialAccounts(Req r) {
        User u = r.contractUser();
        JsonArray list = new JsonArray();
        u.social.forEach((network, token) -> list.add(obj("email", u.s("email"), "fname", u.s("name"),
                "lname", u.s("surname"), "photo", null, "socialNetwork", network)));
        return obj("data", obj("message", "OK", "payload", list));
    }

    private JsonObject addSocialAccount(Req r) {
        User u = r.contractUser();
        String network = r.j("socialNetwork");
        User other = find(x -> x != u && r.j("token").equals(x.social.get(network)));
        if (other != null) {
            return obj("data", null, "error", obj("code", "social-is-linked", "message",
                    "This " + network + " account is linked to another contract", "type", "error"));
        }
        u.social.put(network, r.j("token"));
        return obj("data", obj("message", network + " account linked"), "error", null);
    }

    // ---------------------------------------------------------------- contract, tariffs, billing

    private JsonObject generalInfo(Req r) {
        User u = r.contractUser();
        double due = u.products.stream().mapToDouble(p -> Double.parseDouble(products.get(p).get("cost").getAsString())).sum();
        double balance = u.seed.get("balance").getAsDouble();
        return obj("data", obj("message", "Success", "payload", obj("id", null, "recomAmountToPay", Math.max(0, due - balance),
                "currentBalance", balance, "currency", "UAH", "bonusAmount", u.seed.get("bonus").getAsInt())));
    }

    private JsonObject tmInfo(Req r, boolean sub) {
        User u = r.contractUser();
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (p.get("sub").getAsBoolean() != sub) continue;
            boolean active = u.products.contains(id(p));
            if (!active && !sub) continue;
            list.add(obj(sub ? "subTmCode" : "tmCode", p.get("tmCode").getAsString(),
                    "dateTo", active ? LocalDateTime.now(ZoneOffset.UTC).plusDays(30).format(EPG_TIME) : null,
                    "name", p.get("name").getAsString(), "cost", p.get("cost").getAsString(),
                    "units", p.get("units").getAsString(), "status", active ? "ACTIVE" : "INACTIVE"));
        }
        return obj("data", obj("message", "OK", "payload", list));
    }

    private JsonObject deactivate(Req r) {
        User u = r.contractUser();
        JsonObject p = products.values().stream().filter(x -> x.get("tmCode").getAsString().equals(r.j("subTmCode")))
                .findFirst().orElseThrow(() -> new Fail(404, "Not Found", "general-error", "No tariff " + r.j("subTmCode")));
        if (!u.products.remove(id(p))) throw new Fail(409, "Conflict", "409", "The tariff is not active");
        return obj("data", obj("message", p.get("name").getAsString() + " is deactivated"));
    }

    /** A known promo code is taken once per contract; its tariff waits for payment, which never comes here. */
    private JsonObject promoCode(Req r) {
        User u = r.contractUser();
        String code = String.valueOf(r.j("promoCode")).trim().toUpperCase(Locale.ROOT);
        JsonObject promo = null;
        for (JsonElement e : data.getAsJsonArray("promoCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) promo = e.getAsJsonObject();
        }
        if (promo == null) return obj("data", null, "error", obj("code", "promocode_error_1", "message", "Unknown promo code", "type", "error"));
        if (!u.promoCodesUsed.add(code)) {
            return obj("data", null, "error", obj("code", "promocode_error_2", "message", "The promo code was already used", "type", "error"));
        }
        JsonObject p = products.get(promo.get("product").getAsInt());
        return obj("data", obj("message", "Promo code " + code + " accepted for " + p.get("name").getAsString(),
                "payload", obj("tmCode", p.get("tmCode").getAsString(), "dateTo", "", "name", p.get("name").getAsString(),
                        "cost", Integer.parseInt(p.get("cost").getAsString()), "units", p.get("units").getAsString(),
                        "status", u.products.contains(id(p)) ? "ACTIVE" : "AWAITING_PAYMENT")), "error", null);
    }

    /** Buying a subscription needs a payment, and no payment is ever taken here. */
    private JsonObject subscribe(Req r) {
        User u = r.requireUser();
        JsonObject p = products.get(Integer.parseInt(r.j("productId")));
        if (p == null) throw new Fail(404, "Not Found", "general-error", "No product " + r.j("productId"));
        if (u.products.contains(id(p))) throw new Fail(409, "Conflict", "409", "Already subscribed");
        throw new Fail(402, "Payment Required", "payment-required", "Subscribing to " + p.get("name").getAsString() + " needs a payment");
    }

    private JsonObject checkSubscription(Req r) {
        User u = r.requireUser();
        JsonObject p = products.get(u.products.stream().filter(x -> products.get(x).get("sub").getAsBoolean()).findFirst().orElse(-1));
        JsonArray url = new JsonArray();
        url.add(obj("lang", "UK", "link", r.base + "/subscriptions"));
        return obj("code", p == null ? "NOT_SUBSCRIBED" : "SUBSCRIBED",
                "description", p == null ? "No subscription is active" : p.get("name").getAsString() + " is active",
                "allowChange", String.valueOf(p == null), "serviceName", p == null ? null : p.get("name").getAsString(), "url", url);
    }

    /** A TVOD order is a purchase: it is refused as unpaid (not enough funds), never granted. */
    private JsonObject orderTvod(Req r) {
        User u = r.contractUser();
        String assetId = r.j("assetId");
        JsonObject a = assetId == null ? null : assets.get(Integer.parseInt(assetId));
        if (a == null || !a.has("prices")) {
            return obj("data", null, "error", obj("code", "orderTvod_error_6", "message", "The asset is not for sale", "type", "error"));
        }
        JsonObject offer = a.getAsJsonArray("prices").get(0).getAsJsonObject();
        for (JsonElement e : a.getAsJsonArray("prices")) if (e.getAsJsonObject().get("ref").getAsString().equals(r.j("tsuCode"))) offer = e.getAsJsonObject();
        double price = offer.get("amount").getAsDouble();
        return obj("data", null, "error", obj("code", "orderTvod_error_1", "message", String.format(Locale.ROOT,
                "Not enough funds: the order costs %.2f, the balance is %.2f and no payment was taken",
                price, u.seed.get("balance").getAsDouble()), "type", "error"));
    }

    // ---------------------------------------------------------------- parental PIN, push tokens

    private String pin(Req r, String call) {
        User u = r.requireUser();
        switch (call) {
            case "pinAdd":
                if (u.pin != null) throw new Fail(409, "Conflict", "409", "A PIN is already set");
                u.pin = requirePin(r.j("newPin"));
                return "";
            case "pinCheck":
                checkPin(u, r.j("pin"));
                return "";
            case "pinChange":
                checkPin(u, r.j("oldPin"));
                u.pin = requirePin(r.j("newPin"));
                return "";
            default:
                checkPin(u, r.j("oldPin"));
                u.pin = null;
                return "";
        }
    }

    private static String requirePin(String pin) {
        if (pin == null || !pin.matches("\\d{4}")) throw new Fail(400, "Bad Request", "general-error", "A PIN is four digits");
        return pin;
    }

    private static void checkPin(User u, String pin) {
        // An account without a PIN of its own answers to the default one the app sends (NONE_PIN_CODE_VALUE).
        if (!(u.pin == null ? "1234" : u.pin).equals(pin)) throw new Fail(403, "Forbidden", "pin-incorrect", "Wrong PIN");
    }

    private String pushToken(Req r, String call) {
        String customer = r.j("customerId");
        User u = customer == null ? r.requireUser()
                : byContract(customer) != null ? byContract(customer) : byCustomer(customer);
        String token = r.j("token");
        if (token == null || token.isEmpty()) throw new Fail(400, "Bad Request", "general-error", "No token");
        String device = r.exchange.getRequestHeaders().getFirst("X-MB-DEVICE-KEY");
        u.pushTokens.put(device != null ? device : call, token);
        u.language = lang(r);
        return call.equals("setDeviceTokenForPush") ? "\"OK\"" : "";
    }

    private static String lang(Req r) {
        String l = r.exchange.getRequestHeaders().getFirst("Accept-Language");
        return l == null ? "UK" : l.toUpperCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- dashboards and carousels

    private JsonArray tabs(Req r, String type) {
        if (!r.isPublic) r.requireUser();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject();
            if (type != null && !t.get("dashboardType").getAsString().equals(type)) continue;
            String title = t.get("title").getAsString();
            out.add(obj("id", id(t), "title", title, "titles", obj("UA", title, "RU", title, "EN", title),
                    "dashboardTag", t.get("tag"),
                    "detailsUrl", (r.isPublic ? "public/" : "") + "dashboardElementsById/" + id(t)));
        }
        return out;
    }

    private JsonArray dashboardItems(Req r, int tabId) {
        User u = r.isPublic ? null : r.requireUser();
        JsonObject tab = null;
        for (JsonElement e : data.getAsJsonArray("tabs")) if (id(e) == tabId) tab = e.getAsJsonObject();
        if (tab == null) throw new Fail(404, "Not Found", "general-error", "No dashboard " + tabId);
        JsonArray out = new JsonArray();
        int position = 0;
        for (JsonElement e : tab.getAsJsonArray("carousels")) {
            JsonObject c = e.getAsJsonObject();
            String title = c.get("title").getAsString();
            JsonObject localized = obj("RU", title, "EN", title, "UA", title);
            out.add(obj("id", id(c), "contentSize", c.get("contentSize").getAsString(),
                    "carousel", obj("id", id(c), "title", title, "titles", localized, "totalElements", carouselSource(r, u, c).size(),
                            "name", c.get("tag").getAsString(), "names", localized),
                    "detailsUrl", (r.isPublic ? "/sb/public/carousel/" : "/sb/carousel/") + id(c) + "?tenantId=1&deviceType=MOBILE",
                    "position", position++, "carouselTag", c.get("tag").getAsString(), "carouselContent", null,
                    "tabTag", tab.get("tag"), "tabId", tabId));
        }
        return out;
    }

    private JsonObject findCarousel(int id) {
        for (JsonElement t : data.getAsJsonArray("tabs")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("carousels")) if (id(c) == id) return c.getAsJsonObject();
        }
        throw new Fail(404, "Not Found", "general-error", "No carousel " + id);
    }

    /** The items a carousel shows now: its source over the catalogue and, for the user's own ones, the user's state. */
    private List<JsonObject> carouselSource(Req r, User u, JsonObject c) {
        String source = c.get("source").getAsString();
        List<JsonObject> films = assets.values().stream().filter(a -> !a.has("seriesId")).collect(Collectors.toList());
        switch (source) {
            case "assets": return films;
            case "series": return new ArrayList<>(series.values());
            case "channels": return new ArrayList<>(channels.values());
            case "favorites":
                return u == null ? List.of() : u.favoriteAssets.stream().map(assets::get).filter(x -> x != null).collect(Collectors.toList());
            case "history":
                return u == null ? List.of() : u.bookmarks.keySet().stream().filter(k -> k < Integer.MAX_VALUE)
                        .map(k -> assets.get(k.intValue())).filter(x -> x != null).collect(Collectors.toList());
            default:
                String genre = source.substring("genre:".length());
                return films.stream().filter(a -> strings(a.getAsJsonArray("genres")).contains(genre)).collect(Collectors.toList());
        }
    }

    private JsonObject carousel(Req r, User u, int id) {
        JsonObject c = findCarousel(id);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject x : carouselSource(r, u, c)) items.add(carouselItem(r, u, x, id));
        JsonObject page = page(r, items);
        String title = c.get("title").getAsString();
        page.addProperty("title", title);
        page.add("titles", obj("RU", title, "EN", title, "UA", title));
        return page;
    }

    /** A carousel entry (CarouselItem) of a film, a series or a channel. */
    private JsonObject carouselItem(Req r, User u, JsonObject x, int carouselId) {
        boolean isChannel = channels.get(id(x)) == x;
        boolean isSeries = series.get(id(x)) == x;
        String title = (isChannel ? x.get("title") : x.get("name")).getAsString();
        String[] rights = rights(u, x);
        JsonObject live = isChannel ? eventJson(r, u, x, now() / HOUR) : null;
        return obj("id", id(x), "sourceCarouselId", carouselId, "type", isChannel ? "CHANNEL" : isSeries ? "TV_SERIES" : "VOD_ASSET",
                "targetId", id(x), "detailsUrl", detailsUrl(r, x), "title", title,
                "titles", obj("RU", title, "EN", title, "UA", title), "subTitle", isChannel ? live.get("title").getAsString() : yearOf(x),
                "subTitles", obj("UA", isChannel ? live.get("title").getAsString() : yearOf(x)), "imageUrl", image(r, x),
                "bookmarkSeconds", u == null ? 0 : u.bookmarks.getOrDefault((long) id(x), 0),
                "runTimeInSeconds", x.has("runtime") ? x.get("runtime").getAsInt() : 0,
                "favorite", u != null && (isChannel ? inChannelList(u, id(x)) : u.favoriteAssets.contains(id(x))),
                "contentUrl", rights[0].equals("PLAY") && !isSeries ? streamUrl(r, x) : null,
                "hlsUrl", rights[0].equals("PLAY") && isChannel ? streamUrl(r, x) : null, "hasNotification", false,
                "contentType", isChannel ? "CHANNEL" : isSeries ? "TV_SERIES" : x.has("seriesId") ? "EPISODE" : "MOVIE",
                "eventStartTime", isChannel ? live.get("startTime").getAsString() : null,
                "watched", u != null && u.bookmarks.containsKey((long) id(x)), "epgEventState", isChannel ? "LIVE" : null,
                "channelId", isChannel ? id(x) : null, "visibilityRights", rights[0], "visibilityDetails", rights[1],
                "playStatus", rights[1], "profile", "MOBILE", "epgEventId", isChannel ? live.get("id").getAsLong() : null);
    }

    private String detailsUrl(Req r, JsonObject x) {
        String sb = r.isPublic ? "/sb/public/" : "/sb/";
        if (channels.get(id(x)) == x) return sb + "channel/" + id(x) + "?tenantId=1";
        if (series.get(id(x)) == x) return sb + "tvSeries/" + id(x) + "?tenantId=1";
        return sb + "asset/" + id(x) + "?tenantId=1";
    }

    // ---------------------------------------------------------------- channels and EPG

    private JsonObject channel(int id) {
        JsonObject c = channels.get(id);
        if (c == null) throw new Fail(404, "Not Found", "general-error", "No channel " + id);
        return c;
    }

    private JsonObject channelJson(Req r, User u, JsonObject c) {
        String title = c.get("title").getAsString();
        String[] rights = rights(u, c);
        boolean play = rights[0].equals("PLAY");
        String stream = streamUrl(r, c);
        return obj("id", id(c), "epgUrl", (r.isPublic ? "/sb/public" : "/sb") + "/epg/channel/" + id(c),
                "ottlive", true, "tvServices", obj("catchupTv", c.get("catchupDays").getAsInt() > 0,
                        "catchupTvExpire", c.get("catchupDays").getAsInt() * 24 * (int) HOUR),
                "displayName", title, "titles", obj("UA", title, "RU", title, "EN", title), "title", title,
                "logoUrl", image(r, c), "posterId", id(c), "number", c.get("number").getAsInt(), "playStatus", rights[1],
                "contentUrls", obj("hlsFP", stream, "dash", stream.replace(".m3u8", ".mpd"), "hlsVMX", stream),
                "imageUrl", image(r, c), "imageUrls", obj("Vertical", image(r, c), "Horizontal 1", image(r, c)),
                "visibilityDetails", rights[1], "visibilityRights", rights[0], "posterIds", null,
                "hlsUrl", play ? stream : null);
    }

    private boolean inChannelList(User u, int channelId) {
        return u.channelLists.values().stream().anyMatch(l -> strings(l.getAsJsonArray("channelIds")).contains(String.valueOf(channelId)));
    }

    private JsonArray categories(Req r) {
        User u = r.isPublic ? null : r.requireUser();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray ids = new JsonArray();
            channels.values().stream().filter(c -> strings(c.getAsJsonArray("categories")).contains(String.valueOf(id(cat))))
                    .forEach(c -> ids.add(id(c)));
            String name = cat.get("name").getAsString();
            out.add(obj("id", id(cat), "name", name, "names", obj("RU", name, "UA", name, "EN", name),
                    "channelIds", ids, "global", true, "favorite", false));
        }
        if (u != null) {
            for (JsonObject list : u.channelLists.values()) {
                String name = list.get("name").getAsString();
                out.add(obj("id", id(list), "name", name, "names", obj("RU", name, "UA", name, "EN", name),
                        "channelIds", list.get("channelIds"), "global", false, "favorite", true));
            }
        }
        return out;
    }

    private JsonElement channelLists(Req r) {
        if (r.isPublic) return new JsonArray();
        return toArray(r.requireUser().channelLists.values(), l -> l);
    }

    private String createChannelList(Req r) {
        User u = r.requireUser();
        JsonArray ids = new JsonArray();
        for (String id : strings(r.json.getAsJsonObject().getAsJsonArray("channelIds"))) ids.add(channel(Integer.parseInt(id)).get("id"));
        int id = nextId++;
        u.channelLists.put(id, obj("id", id, "name", r.j("name"), "channelIds", ids));
        return "";
    }

    private String editChannelList(Req r, int listId, int channelId, boolean add) {
        JsonObject list = r.requireUser().channelLists.get(listId);
        if (list == null) throw new Fail(404, "Not Found", "general-error", "No favourite list " + listId);
        channel(channelId);
        JsonArray ids = list.getAsJsonArray("channelIds");
        boolean present = strings(ids).contains(String.valueOf(channelId));
        if (add && !present) ids.add(channelId);
        if (!add) {
            if (!present) throw new Fail(404, "Not Found", "general-error", "Channel " + channelId + " is not in the list");
            for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsInt() == channelId) ids.remove(i);
        }
        return "";
    }

    /** Events are hour-long slots; an event's id is its channel id times a million plus its hour since the epoch. */
    private JsonArray epg(Req r, User u, List<Integer> channelIds) {
        long from = parseTime(r.q("startTime", null), now() - 6 * HOUR) / HOUR;
        long to = parseTime(r.q("endTime", null), now() + 6 * HOUR) / HOUR;
        if (to - from > 24 * 15) throw new Fail(400, "Bad Request", "general-error", "The time range is longer than 15 days");
        JsonArray out = new JsonArray();
        for (int channelId : channelIds) {
            JsonObject c = channel(channelId);
            for (long hour = from; hour <= to; hour++) {
                if (hour * HOUR >= parseTime(r.q("endTime", null), Long.MAX_VALUE)) break;
                out.add(eventJson(r, u, c, hour));
            }
        }
        return out;
    }

    private JsonObject eventJson(Req r, User u, JsonObject c, long hour) {
        JsonArray names = c.getAsJsonArray("programmes");
        String title = names.get((int) (hour % names.size())).getAsString();
        int age = c.has("ages") && c.getAsJsonObject("ages").has(title) ? c.getAsJsonObject("ages").get(title).getAsInt() : 0;
        long id = id(c) * 1_000_000L + hour % 1_000_000L;
        String state = eventState(c, hour);
        String[] rights = rights(u, c);
        boolean aired = !state.equals("FUTURE") && !state.equals("PAST");
        boolean play = rights[0].equals("PLAY") && aired;
        String stream = r.base + "/stream/event/" + id + ".m3u8" + customer(r);
        String start = EPG_TIME.format(LocalDateTime.ofEpochSecond(hour * HOUR, 0, ZoneOffset.UTC));
        String end = EPG_TIME.format(LocalDateTime.ofEpochSecond((hour + 1) * HOUR, 0, ZoneOffset.UTC));
        return obj("id", id, "profile", "MOBILE", "description", title + " on " + c.get("title").getAsString(),
                "titles", obj("UA", title, "RU", title, "EN", title), "title", title,
                "pgRating", obj("minRecomendedAge", age, "name", age + "+"), "encrypted", false, "imageUrl", image(r, c),
                "imageUrls", obj("Vertical", image(r, c), "Horizontal 1", image(r, c)),
                "contentUrlsItem", aired ? obj("hlsFP", stream, "dash", stream.replace(".m3u8", ".mpd"), "hlsVMX", null) : null,
                "contentUrls", aired ? obj("hlsFP", stream, "dash", stream.replace(".m3u8", ".mpd"), "hlsVMX", null) : null,
                "startTime", start, "endTime", end, "cuTvUrl", play ? stream : null, "channelId", id(c), "state", state,
                "visibilityRights", rights[0], "favorite", u != null && u.favoriteEvents.contains(id),
                // The event's own id as its catalogue entry: a reminder adds it to the favourites by this id.
                "vodAssetId", id);
    }

    private static String eventState(JsonObject c, long hour) {
        long current = now() / HOUR;
        if (hour > current) return "FUTURE";
        if (hour == current) return c.get("catchupDays").getAsInt() > 0 ? "LIVE_CATCHUP" : "LIVE";
        return current - hour <= 24L * c.get("catchupDays").getAsInt() ? "CATCHUP" : "PAST";
    }

    private JsonObject epgEvent(Req r, long id) {
        User u = r.isPublic ? null : r.requireUser();
        return eventJson(r, u, channel((int) (id / 1_000_000L)), eventHour(id));
    }

    /** The hour of an event id, taken in the million-hour era nearest to now. */
    private static long eventHour(long id) {
        long current = now() / HOUR;
        long hour = current - current % 1_000_000L + id % 1_000_000L;
        return hour - current > 500_000L ? hour - 1_000_000L : hour;
    }

    private String addFavorite(Req r, String id) {
        User u = r.requireUser();
        long key = Long.parseLong(id);
        if (key >= 1_000_000L) {
            channel((int) (key / 1_000_000L));
            u.favoriteEvents.add(key);
        } else {
            asset((int) key);
            u.favoriteAssets.add((int) key);
        }
        return "";
    }

    private String removeFavorite(Req r, String id) {
        User u = r.requireUser();
        long key = Long.parseLong(id);
        return removed(key >= 1_000_000L ? u.favoriteEvents.remove(key) : u.favoriteAssets.remove((int) key), "favourite " + id);
    }

    private static String removed(boolean done, String what) {
        if (!done) throw new Fail(404, "Not Found", "general-error", "No " + what);
        return "";
    }

    // ---------------------------------------------------------------- VOD and series

    private JsonObject asset(int id) {
        JsonObject a = assets.get(id);
        if (a == null) throw new Fail(404, "Not Found", "general-error", "No asset " + id);
        return a;
    }

    private JsonObject seriesById(int id) {
        JsonObject s = series.get(id);
        if (s == null) throw new Fail(404, "Not Found", "general-error", "No series " + id);
        return s;
    }

    private JsonObject seasonById(int id) {
        JsonObject s = seasons.get(id);
        if (s == null) throw new Fail(404, "Not Found", "general-error", "No season " + id);
        return s;
    }

    /** Rights of the user (null: signed out) on an item: [visibilityRights, visibilityDetails]. */
    private String[] rights(User u, JsonObject x) {
        int product = x.has("product") ? x.get("product").getAsInt() : 0;
        if ("TVOD".equals(x.has("vodType") ? x.get("vodType").getAsString() : "")) {
            return new String[] {"PREVIEW", u == null ? "NOT_LOGGED_IN" : "MISSING_SUBSCRIPTION"};
        }
        if (product == 0 || (u != null && u.products.contains(product))) return new String[] {"PLAY", "OK"};
        return new String[] {"PREVIEW", "MISSING_SUBSCRIPTION"};
    }

    private static JsonArray localizable(JsonArray names) {
        JsonArray out = new JsonArray();
        for (String n : strings(names)) out.add(obj("EN", n, "RU", n, "UA", n));
        return out;
    }

    /** An item's rating as the seed gives it (G, PG, PG-13, R, NC-17) in each language; null without one. */
    private static JsonObject pgRating(JsonObject x) {
        return obj("EN", x.get("rating"), "RU", x.get("rating"), "UA", x.get("rating"));
    }

    private static JsonArray optional(JsonObject x, String key) {
        return x.has(key) ? x.getAsJsonArray(key) : new JsonArray();
    }

    /** The full description of a film or episode (VideoAssetResponse). */
    private JsonObject assetJson(Req r, User u, JsonObject a) {
        String name = a.get("name").getAsString();
        String[] rights = rights(u, a);
        boolean play = rights[0].equals("PLAY");
        JsonObject titleItem = obj("title", name, "titleBrief", name, "genres", a.get("genres"), "language", "UA",
                "summaryShort", name + " (" + yearOf(a) + ")", "summaryLong", name + " (" + yearOf(a) + ")");
        boolean episode = a.has("seriesId");
        // Offer types from the offers: a subscription (SVOD), a priced rent (TVOD), a priced buy (EST).
        JsonArray types = new JsonArray();
        JsonArray prices = new JsonArray();
        if (a.get("vodType").getAsString().equals("SVOD")) types.add("SVOD");
        for (JsonObject p : listOf(optional(a, "prices"))) {
            JsonObject price = p.deepCopy();
            // The seed gives a rent's length in hours; the app reads days.
            if (price.has("duration")) price.addProperty("duration", (price.get("duration").getAsInt() + 23) / 24);
            JsonElement type = new com.google.gson.JsonPrimitive(price.has("duration") ? "TVOD" : "EST");
            if (!types.contains(type)) types.add(type);
            prices.add(price);
        }
        if (types.isEmpty()) types.add(a.get("vodType").getAsString());
        JsonArray seasonUrls = new JsonArray();
        if (episode) seasonUrls.add("/sb/videoContent/search?type=TV_SEASON&size=20&f_parent.id=" + a.get("seriesId").getAsInt());
        return obj("id", String.valueOf(id(a)), "assetId", String.valueOf(id(a)), "name", name,
                "title", obj("title", name, "runTime", runTime(a)), "titles", obj("EN", titleItem, "RU", titleItem, "UA", titleItem),
                "year", yearOf(a), "pgRating", pgRating(a), "imdbRating", null,
                "visibilityRights", rights[0], "visibilityDetails", rights[1], "visibilityVodType", a.get("vodType").getAsString(),
                "playStatus", rights[1], "imageUrl", image(r, a), "contentUrls", play ? obj("dash", streamUrl(r, a)) : null,
                "movie", obj("contentUrl", play ? streamUrl(r, a) : null),
                "metadata", obj("contentType", episode ? "EPISODE" : "MOVIE",
                        "seasonNumber", episode ? a.get("season").getAsString() : null,
                        "episodeNumber", episode ? a.get("episode").getAsString() : null,
                        "tvSeriesId", episode ? a.get("seriesId").getAsString() : null,
                        "tvSeasonId", episode ? a.get("seasonId").getAsString() : null, "types", types,
                        "tvSeriesUrl", episode ? "/sb/tvSeries/" + a.get("seriesId").getAsInt() : null,
                        "tvSeasonUrl", episode ? "/sb/tvSeason/" + a.get("seasonId").getAsInt() : null),
                "favorite", String.valueOf(u != null && u.favoriteAssets.contains(id(a))),
                "actors", localizable(optional(a, "actors")), "genres", localizable(a.getAsJsonArray("genres")),
                "directors", localizable(optional(a, "directors")),
                "countriesOfOrigin", localizable(a.has("country") ? single(a.get("country")) : new JsonArray()),
                "runtimeSeconds", a.get("runtime").getAsInt(),
                "bookmarkSeconds", u == null ? 0 : u.bookmarks.getOrDefault((long) id(a), 0), "types", types,
                "prices", prices, "vodType", a.get("vodType").getAsString(),
                "vodAssetsUrl", null, "userVodAssetUrl", null,
                "episodeVodAssetsUrl", episode ? "/sb/videoContent/search?type=VOD_ASSET&size=20&f_parent.id=" + a.get("seasonId").getAsInt() : null,
                "tvSeasonUrls", seasonUrls, "relatedContentUrls", related(a),
                "previewContentUrls", obj("url", r.base + "/stream/preview/" + id(a) + ".m3u8"),
                "tvSeriesTitle", episode ? series.get(a.get("seriesId").getAsInt()).get("name").getAsString() : null);
    }

    /** Related content: the carousel of the asset's first genre (the app reads carousel items there). */
    private JsonArray related(JsonObject a) {
        String source = "genre:" + a.getAsJsonArray("genres").get(0).getAsString();
        for (JsonElement t : data.getAsJsonArray("tabs")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("carousels")) {
                if (c.getAsJsonObject().get("source").getAsString().equals(source)) {
                    return single(new com.google.gson.JsonPrimitive("/sb/carousel/" + id(c) + "?tenantId=1&deviceType=MOBILE"));
                }
            }
        }
        return new JsonArray();
    }

    private JsonObject seriesJson(Req r, User u, JsonObject s) {
        String name = s.get("name").getAsString();
        String[] rights = rights(u, s);
        JsonObject titleItem = obj("title", name, "titleBrief", name, "genres", s.get("genres"), "language", "UA",
                "summaryShort", name, "summaryLong", name);
        JsonArray seasonIds = new JsonArray();
        JsonArray seasonUrls = new JsonArray();
        for (JsonElement se : s.getAsJsonArray("seasons")) {
            seasonIds.add(id(se));
            seasonUrls.add("/sb/tvSeason/" + id(se));
        }
        return obj("id", id(s), "name", name, "description", name + " (" + yearOf(s) + ")", "posterId", id(s),
                "posterUrl", image(r, s), "imageUrl", image(r, s), "creationDate", yearOf(s) + "-01-01T00:00:00",
                "visibilityRights", rights[0], "visibilityDetails", rights[1], "playStatus", rights[1],
                "title", obj("title", name, "year", yearOf(s), "displayRunTime", null),
                "titles", obj("EN", titleItem, "RU", titleItem, "UA", titleItem), "viewWindowEnd", null,
                "metadata", null, "seasonIds", seasonIds, "pgRating", pgRating(s),
                "actors", new JsonArray(), "directors", new JsonArray(), "genres", localizable(s.getAsJsonArray("genres")),
                "countriesOfOrigin", new JsonArray(), "originalLanguages", single(new com.google.gson.JsonPrimitive("UA")),
                "dubbedLanguages", new JsonArray(), "subtitleLanguages", new JsonArray(), "contentUrls", null,
                "vodAssetsUrl", "/sb/videoContent/search?type=VOD_ASSET&size=20&f_parent.id=" + id(s.getAsJsonArray("seasons").get(0)),
                "tvSeasonUrls", seasonUrls,
                "episodeVodAssetsUrl", "/sb/videoContent/search?type=VOD_ASSET&size=20&f_parent.id=" + id(s.getAsJsonArray("seasons").get(0)),
                "liveVodAssetsUrl", null, "clipVodAssetsUrl", null);
    }

    private JsonObject seasonJson(JsonObject season) {
        String title = "Season " + season.get("number").getAsInt();
        JsonObject item = obj("title", title, "titleBrief", title);
        return obj("id", id(season), "seasonNumber", season.get("number").getAsInt(), "title", obj("title", title, "year", null, "displayRunTime", null),
                "titles", obj("EN", item, "RU", item, "UA", item),
                "vodAssetsUrl", "/sb/videoContent/search?type=VOD_ASSET&size=20&f_parent.id=" + id(season));
    }

    // ---------------------------------------------------------------- search

    /**
     * /sb/videoContent/search: type picks films, series, seasons or channels; query matches names;
     * f_parent.id picks a series' seasons or a season's episodes; f_userData=favorites|bookmarks
     * the user's own items; f_metadata.contentType=EPG_EVENT searches programmes instead of films.
     */
    private JsonElement search(Req r, User u) {
        String type = r.q("type", "VOD_ASSET");
        String query = r.q("query", "").trim().toLowerCase(Locale.ROOT);
        String parent = r.q("f_parent.id", null);
        String userData = r.q("f_userData", null);
        if (userData != null && u == null) r.requireUser();
        Predicate<String> matches = text -> query.isEmpty() || text.toLowerCase(Locale.ROOT).contains(query);
        List<JsonElement> items = new ArrayList<>();
        switch (type) {
            case "TV_SEASON":
                JsonObject s = seriesById(Integer.parseInt(parent));
                return toArray(listOf(s.getAsJsonArray("seasons")), this::seasonJson);
            case "CHANNEL":
                channels.values().stream().filter(c -> matches.test(c.get("title").getAsString()))
                        .forEach(c -> items.add(carouselItem(r, u, c, 0)));
                return page(r, items);
            case "TV_SERIES":
                series.values().stream().filter(x -> matches.test(x.get("name").getAsString()))
                        .forEach(x -> items.add(searchItem(r, u, x)));
                return page(r, items);
            default:
                if ("EPG_EVENT".equals(r.q("f_metadata.contentType", null))) return page(r, searchEvents(r, u, matches, userData));
                for (JsonObject a : assets.values()) {
                    if (parent != null && !(a.has("seasonId") && a.get("seasonId").getAsString().equals(parent))) continue;
                    if (parent == null && userData == null && a.has("seriesId") && query.isEmpty()) continue;
                    if ("favorites".equals(userData) && !u.favoriteAssets.contains(id(a))) continue;
                    if ("bookmarks".equals(userData) && !u.bookmarks.containsKey((long) id(a))) continue;
                    String genre = r.q("f_genre", null);
                    if (genre != null && !strings(a.getAsJsonArray("genres")).contains(genre)) continue;
                    if (matches.test(a.get("name").getAsString())) items.add(searchItem(r, u, a));
                }
                return page(r, items);
        }
    }

    private List<JsonElement> searchEvents(Req r, User u, Predicate<String> matches, String userData) {
        List<JsonElement> items = new ArrayList<>();
        Set<String> states = r.query.containsKey("f_epgEventState")
                ? Set.of(r.q("f_epgEventState", "").split(",")) : Set.of("FUTURE", "LIVE", "LIVE_CATCHUP", "CATCHUP", "PAST");
        List<Long> ids = new ArrayList<>();
        if ("favorites".equals(userData)) ids.addAll(u.favoriteEvents);
        else if ("bookmarks".equals(userData)) u.bookmarks.keySet().stream().filter(k -> k >= 1_000_000L).forEach(ids::add);
        else {
            long current = now() / HOUR;
            for (JsonObject c : channels.values()) for (long h = current - 24; h <= current + 24; h++) ids.add(id(c) * 1_000_000L + h % 1_000_000L);
        }
        for (long id : ids) {
            JsonObject c = channel((int) (id / 1_000_000L));
            JsonObject e = eventJson(r, u, c, eventHour(id));
            if (!states.contains(e.get("state").getAsString()) || !matches.test(e.get("title").getAsString())) continue;
            items.add(eventItem(r, u, c, e));
        }
        return items;
    }

    /** A search hit of a film, an episode or a series, in the shape every paged search answer reads. */
    private JsonObject searchItem(Req r, User u, JsonObject x) {
        boolean isSeries = series.get(id(x)) == x;
        String name = x.get("name").getAsString();
        String[] rights = rights(u, x);
        JsonObject title = obj("title", name, "runTime", runTime(x), "year", yearOf(x), "displayRunTime", runTime(x),
                "titleBrief", name, "summaryShort", name, "licensingWindowStart", "", "licensingWindowEnd", "");
        JsonArray types = single(new com.google.gson.JsonPrimitive(isSeries ? "TV_SERIES" : "VOD_ASSET"));
        int bookmark = u == null ? 0 : u.bookmarks.getOrDefault((long) id(x), 0);
        boolean play = rights[0].equals("PLAY") && !isSeries;
        return obj("id", id(x), "assetId", String.valueOf(id(x)), "name", name, "types", types, "sourceCarouselId", 0,
                "type", isSeries ? "TV_SERIES" : "VOD_ASSET", "targetId", id(x), "detailsUrl", detailsUrl(r, x),
                "title", title, "titles", obj("UA", title, "RU", title, "EN", title), "subTitle", yearOf(x),
                "subTitles", obj("UA", yearOf(x)), "imageUrl", image(r, x), "posterUrl", image(r, x),
                "runTimeInSeconds", x.has("runtime") ? x.get("runtime").getAsInt() : 0,
                "bookmark", u != null && u.bookmarks.containsKey((long) id(x)) ? obj("seconds", bookmark) : null,
                "favorite", u != null && u.favoriteAssets.contains(id(x)), "contentUrl", play ? streamUrl(r, x) : null,
                "hlsUrl", null, "hasNotifications", false, "contentType", isSeries ? "TV_SERIES" : x.has("seriesId") ? "EPISODE" : "MOVIE",
                "visibilityRights", rights[0], "visibilityDetails", rights[1], "playStatus", rights[1], "profile", "MOBILE",
                "epgEvent", null, "metadata", obj("contentType", isSeries ? "TV_SERIES" : x.has("seriesId") ? "EPISODE" : "MOVIE",
                        "seasonNumber", x.has("season") ? x.get("season").getAsString() : null,
                        "episodeNumber", x.has("episode") ? x.get("episode").getAsString() : null),
                "genres", localizable(x.getAsJsonArray("genres")), "year", yearOf(x), "watched", bookmark > 0,
                "vodAssetsUrl", isSeries ? "/sb/videoContent/search?type=TV_SEASON&size=20&f_parent.id=" + id(x) : null);
    }

    /** A search hit of a programme (EPG_EVENT), readable as EpgAssetContentItem and CarouselItemSearch. */
    private JsonObject eventItem(Req r, User u, JsonObject c, JsonObject e) {
        long id = e.get("id").getAsLong();
        String name = e.get("title").getAsString();
        String start = e.get("startTime").getAsString();
        String end = e.get("endTime").getAsString();
        JsonObject title = obj("title", name, "titleBrief", name, "summaryShort", e.get("description").getAsString(),
                "runTime", "01:00:00", "displayRunTime", "60", "licensingWindowStart", start, "licensingWindowEnd", end);
        String[] rights = rights(u, c);
        JsonElement urls = e.get("contentUrls");
        String stream = urls.isJsonNull() ? null : urls.getAsJsonObject().get("hlsFP").getAsString();
        int bookmark = u == null ? 0 : u.bookmarks.getOrDefault(id, 0);
        return obj("id", id, "assetId", String.valueOf(id), "createdDate", start, "lastModifiedDate", start, "name", name,
                "title", title, "titles", obj("UA", title, "RU", title, "EN", title), "posterUrl", image(r, c),
                "metadata", obj("type", "VOD_ASSET", "contentType", "EPG_EVENT", "allowedOnDeviceTypes", single(new com.google.gson.JsonPrimitive("MOBILE")),
                        "viewWindowStart", start),
                "pgRating", e.get("pgRating"), "actors", new JsonArray(), "directors", new JsonArray(), "genres", new JsonArray(),
                "countriesOfOrigin", new JsonArray(), "originalLanguages", new JsonArray(), "dubbedLanguages", new JsonArray(),
                "subtitleLanguages", new JsonArray(), "bookmark", bookmark > 0 ? obj("seconds", bookmark) : null,
                "favorite", e.get("favorite").getAsBoolean(), "imageUrl", image(r, c), "creationDate", start,
                "playStatus", rights[1], "watched", bookmark > 0,
                "epgEvent", obj("id", id, "startTime", start, "endTime", end, "state", e.get("state").getAsString(),
                        "channel", obj("id", id(c), "displayName", c.get("title").getAsString())),
                "visibilityRights", rights[0], "visibilityDetails", rights[1], "type", "VOD_ASSET",
                "types", single(new com.google.gson.JsonPrimitive("VOD_ASSET")), "contentType", "EPG_EVENT",
                "detailsUrl", "getEpgById/" + id, "movie", obj("contentUrl", stream), "contentUrls", obj("dash", stream),
                "runTimeInSeconds", 3600, "targetId", id, "sourceCarouselId", 0, "profile", "MOBILE",
                "subTitle", c.get("title").getAsString(), "subTitles", obj("UA", c.get("title").getAsString()),
                "hasNotifications", false, "contentUrl", stream, "hlsUrl", stream);
    }

    /** A page of a list in the paged shape (Spring's Page), from the request's page and size. */
    private static JsonObject page(Req r, List<JsonElement> all) {
        // Unlike the JSON that Spring Data gives for a Page, this one has no pageable, sort or
        // empty field, and it adds a page field that equals number.
        int size = Math.max(1, Integer.parseInt(r.q("size", "20")));
        int number = Math.max(0, Integer.parseInt(r.q("page", "0")));
        int from = Math.min(all.size(), number * size);
        int to = Math.min(all.size(), from + size);
        JsonArray content = new JsonArray();
        all.subList(from, to).forEach(content::add);
        int pages = (all.size() + size - 1) / size;
        return obj("content", content, "first", number == 0, "last", number >= pages - 1, "totalElements", all.size(),
                "totalPages", pages, "size", size, "number", number, "page", number, "numberOfElements", to - from);
    }

    // ---------------------------------------------------------------- playback and statistics

    private String streamUrl(Req r, JsonObject x) {
        String kind = channels.get(id(x)) == x ? "channel" : "asset";
        return r.base + "/stream/" + kind + "/" + id(x) + ".m3u8" + customer(r);
    }

    /** A stream address names the customer it was given to (the stream is served as their rights allow). */
    private static String customer(Req r) {
        return r.user == null ? "" : "?customer=" + r.user.s("customerRef");
    }

    /**
     * A stream URL that this server gave out, served to the customer it names (anyone for a free item or a
     * trailer; 403 without the rights): .mpd a DASH manifest, .m3u8 the master playlist (two qualities, two
     * audio languages), or with ?quality= or ?audio= one media playlist. A film's segments cover its
     * runtime, a programme's its hour, a channel's the last few (live); segments are named, not served.
     */
    private String playlist(Req r, String[] seg) {
        String file = seg.length < 3 ? "" : seg[2];
        if (!file.endsWith(".m3u8") && !file.endsWith(".mpd")) throw new Fail(404, "Not Found", "general-error", "No stream " + r.path);
        long id = Long.parseLong(file.substring(0, file.lastIndexOf('.')));
        boolean live = seg[1].equals("channel");
        JsonObject item;
        if (live) item = channel((int) id);
        else if (seg[1].equals("asset") || seg[1].equals("preview")) item = asset((int) id);
        else if (seg[1].equals("event")) item = channel((int) (id / 1_000_000L));
        else throw new Fail(404, "Not Found", "general-error", "No stream " + r.path);
        String customer = r.q("customer", null);
        if (!seg[1].equals("preview") && !rights(find(u -> u.s("customerRef").equals(customer)), item)[0].equals("PLAY")) {
            throw new Fail(403, "Forbidden", "general-error", "No rights to stream " + r.path);
        }
        count("stream:" + seg[1]);
        long seconds = seg[1].equals("asset") ? item.get("runtime").getAsLong() : seg[1].equals("event") ? HOUR : 18;
        String who = customer == null ? "" : "&customer=" + customer;
        if (file.endsWith(".mpd")) return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT2S\" "
                + (live ? "type=\"dynamic\" availabilityStartTime=\"1970-01-01T00:00:00Z\">\n" : "type=\"static\" mediaPresentationDuration=\"PT" + seconds + "S\">\n")
                + "<Period id=\"0\" start=\"PT0S\"><SegmentTemplate timescale=\"1\" duration=\"6\" startNumber=\"0\" initialization=\"" + id
                + "-$RepresentationID$.mp4\" media=\"" + id + "-$RepresentationID$-$Number$.m4s\"/>\n"
                + "<AdaptationSet mimeType=\"video/mp4\"><Representation id=\"360\" codecs=\"avc1.4d401e\" bandwidth=\"800000\" width=\"640\" height=\"360\"/>"
                + "<Representation id=\"720\" codecs=\"avc1.4d401f\" bandwidth=\"2000000\" width=\"1280\" height=\"720\"/></AdaptationSet>\n"
                + "<AdaptationSet mimeType=\"audio/mp4\" lang=\"uk\"><Label>Українська</Label><Representation id=\"uk\" codecs=\"mp4a.40.2\" bandwidth=\"128000\"/></AdaptationSet>\n"
                + "<AdaptationSet mimeType=\"audio/mp4\" lang=\"en\"><Label>English</Label><Representation id=\"en\" codecs=\"mp4a.40.2\" bandwidth=\"128000\"/></AdaptationSet>\n"
                + "</Period></MPD>\n";
        if (r.q("quality", r.q("audio", null)) == null) return "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"uk\",NAME=\"Українська\",DEFAULT=YES,URI=\"" + file + "?audio=uk" + who + "\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"en\",NAME=\"English\",URI=\"" + file + "?audio=en" + who + "\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\",AUDIO=\"aud\"\n" + file + "?quality=360" + who + "\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"aud\"\n" + file + "?quality=720" + who + "\n";
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n");
        long first = live ? now() / 6 : 0;
        long last = live ? first + 2 : (seconds - 1) / 6;
        m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i <= last; i++) {
            m3u8.append("#EXTINF:").append(live ? 6 : Math.min(6, seconds - 6 * i)).append(".0,\nsegment-").append(id).append('-').append(i).append(".ts\n");
        }
        if (!live) m3u8.append("#EXT-X-ENDLIST\n");
        return m3u8.toString();
    }

    /** Stream tracking: counted, and the position is kept as the user's bookmark (history) of the video. */
    private JsonObject streamTracking(Req r) {
        User u = r.requireUser();
        count("streamTracking");
        String video = r.j("videoId");
        if (video != null && !video.isEmpty() && !"CHANNEL".equals(r.j("videoType"))) {
            int seconds = (int) Double.parseDouble(r.j("position") == null || r.j("position").isEmpty() ? "0" : r.j("position"));
            u.bookmarks.put(Long.parseLong(video), seconds);
        }
        return obj("interval", 60);
    }

    private JsonObject seoStat(Req r) {
        JsonArray events = r.json.getAsJsonArray();
        for (int i = 0; i < events.size(); i++) count("seoStat");
        return obj("message", events.size() + " events accepted, " + counted("seoStat") + " in all");
    }

    /** The caller's country from the seed's table of addresses (geo); outside the allowed countries, or unknown, it is refused. */
    private JsonObject checkWa(Req r) {
        count("checkWa");
        String ip = r.exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonElement country = data.getAsJsonObject("geo").getAsJsonObject("countries").get(ip);
        if (country == null || !strings(data.getAsJsonObject("geo").getAsJsonArray("allowed")).contains(country.getAsString())) {
            throw new Fail(403, "Forbidden", "403", "The service is not available in " + (country == null ? "an unknown country" : country.getAsString()));
        }
        return obj("ip", ip, "country", country.getAsString(), "allowed", true);
    }

    private int count(String what) {
        return counters.merge(what, 1, Integer::sum);
    }

    private void sms(String phone, String text) {
        System.out.println("[sms to +" + digits(phone) + "] " + text);
    }

    // ---------------------------------------------------------------- small helpers

    private String image(Req r, JsonObject x) {
        return "/images/" + id(x) + ".png";
    }

    private static String yearOf(JsonObject x) {
        return x.has("year") ? x.get("year").getAsString() : "";
    }

    private static String runTime(JsonObject x) {
        int s = x.has("runtime") ? x.get("runtime").getAsInt() : 0;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static long now() { return Instant.now().getEpochSecond(); }

    /** A time parameter (with or without an offset), in epoch seconds; the default when absent or unreadable. */
    private static long parseTime(String text, long dflt) {
        if (text == null || text.isEmpty()) return dflt;
        try {
            return OffsetDateTime.parse(text.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toEpochSecond();
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(text.length() > 19 ? text.substring(0, 19) : text).toEpochSecond(ZoneOffset.UTC);
            } catch (RuntimeException e2) {
                return dflt;
            }
        }
    }

    private String newSecret(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        return s.toString();
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static int id(JsonElement e) { return e.getAsJsonObject().get("id").getAsInt(); }

    private static List<Integer> splitInts(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.isBlank()) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static <T> JsonArray toArray(java.util.Collection<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** A JSON object from key, value pairs; values go through Gson (null stays null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
