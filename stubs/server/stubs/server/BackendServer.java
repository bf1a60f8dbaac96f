/*
 * Stand-in for the app's REST backend (BaseUrlConfig.URL_SERVER, URL_WEB_SERVER) and for the Aliyun OSS
 * server with its STS service (ossUrl(): courier and pick-up photos, and the app's uploads), which can't be had
 * here; for the tests and the start command only. State lives in memory; cities, fees, coupons and
 * couriers are seeded below. Replies are ResponseBean{code,msg,errMsg,data} with HTTP 200, as
 * BaseObserver expects; money is in cents, as RxTool.parseMoney shows it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {
    /** Codes of ResponseCode, plus REFUSED (300) for business refusals, which reach onError. */
    public static final int OK = 200, PARAM_EMPTY = 100100, PARAM_ERROR = 100101, PARAM_VALIDATE = 100102,
            LOGIN_FAIL = 401, UNBIND_EMAIL = 501, COUPON_INVALID = 502, FORCED_UPDATE = 999996, REFUSED = 300;
    static final long DAY = 86_400_000L, PAY_WINDOW = 15 * 60_000L, GRAB_WINDOW = 30 * 60_000L;
    static final int CLOSED = 0, PENDING_PAY = 15, PENDING_GRAB = 20, GRABBED = 30, PICKUP = 44, FINISHED = 60, ABORTED = 64;

    /** A mail the server sent (e-mail confirmation or receipt). */
    public static final class Mail {
        public final String to, subject, body;
        Mail(String to, String subject, String body) { this.to = to; this.subject = subject; this.body = body; }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Req r, User u); } // u is null only on open routes

    static final class City {
        int id, countryId, max; int[] ways; String name, country, abbr, areaCode, currency; double lat, lng; boolean payOnline, favor;
    }
    static final class Service { int id, type, fee; String name, desc; }
    static final class Group { long id; String code, name, desc; int type, amount, rate, minOrder, days, cityId; }
    static final class Coupon { long id, expires; Group g; int status = 1; } // 1 usable, 0 expired, 2 used
    static final class Courier { long id; String no, name, mobile, invite; }
    static final class Favor { long id; Courier c; int type, count; } // type 1 trusted, 2 blocked
    static final class Txn { String no, name; int type; long amount, balance, time; }
    static final class Address {
        long id, collectTime, ctime, utime; int type, cityId, useTimes, collect; boolean deleted;
        String name, mobile, address, tail, lat, lng, key;
    }
    static final class User {
        long id, balance, frozen; String mobile, currency, email = "", invite = "", courierMobile = "";
        int emailStatus; boolean firstOrder = true; JsonObject location;
        final List<Coupon> coupons = new ArrayList<>(); final List<Txn> txns = new ArrayList<>();
        final List<Favor> favors = new ArrayList<>(); final List<Address> addresses = new ArrayList<>();
        final Set<String> redeemed = new HashSet<>();
    }
    static final class Fee {
        long distance, distanceFee, services, tip, total, save; Coupon coupon;
        final List<Map<String, Object>> rows = new ArrayList<>(), upFees = new ArrayList<>();
    }
    static final class Order {
        long id, ctime, pickupTime, grabFrom; String no, cancelReason = ""; User user; JsonObject in; Fee fee; City city;
        int status, paymentType; boolean walletPaid, paidOnline; Courier courier;
        long due() { return fee.total - fee.save; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final List<Req> seen = new ArrayList<>();
    private final Map<Integer, City> cities = new LinkedHashMap<>();
    private final Map<String, int[]> rules = new HashMap<>(); // "city/way" → {base, base meters, per km}
    private final Map<Integer, int[][]> bands = new HashMap<>(); // way → {begin, step, end (-1 open), per step}
    private final String[] goods = {"Documents", "Food", "Flowers", "Electronics", "Others"};
    private final Map<Integer, Service> services = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final List<Courier> couriers = new ArrayList<>();
    private final String[] cancelReasons = {"Changed my plans", "The courier is taking too long", "Wrong address or details",
            "Ordered by mistake", "Other reason"};
    private final long[][] recharges = {{1, 10000, 0}, {2, 30000, 1}, {3, 50000, 3}}; // id, amount, reward coupons
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> quotes = new HashMap<>(); // priced, not yet submitted
    private final Map<String, User> quoteOwners = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private long seq = 1000;
    private int forcedVersion, latestVersion;
    private String lastCancelReason;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        seed();
        routes();
    }

    /** Starts on 127.0.0.1:port; 0 picks a free port. */
    public synchronized BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.createContext("/" + OSS_BUCKET + "/", this::oss);
        http.createContext(STS_PATH, this::oss);
        http.start();
        return this;
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT": the OSS stand-in's endpoint (OssServiceManager.ENDPOINT) and STS server (OSS_URL_FARMAT_SERVER). */
    public String ossUrl() { return "http://127.0.0.1:" + getPort(); }

    /** "http://127.0.0.1:PORT/", for BaseUrlConfig.URL_SERVER and URL_WEB_SERVER. */
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // ---------------------------------------------------------------- state for the tests

    /** The last code /h5/captcha issued for this mobile (cleared once used), or null. */
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    /** Logs in the way the app does (captcha, then login) and returns the new token. */
    public synchronized String createSession(String mobile) { return login(mobile, captcha(mobile), 83); }

    public synchronized List<String> tokens(String mobile) {
        List<String> out = new ArrayList<>();
        tokens.forEach((t, u) -> { if (u.mobile.equals(mobile)) out.add(t); });
        return out;
    }

    /** Requests seen for a path such as "/h5/order/submit", oldest first. */
    public synchronized List<Req> requests(String path) {
        List<Req> out = new ArrayList<>();
        for (Req r : seen) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** Order numbers of a user, newest first. */
    public synchronized List<String> orderNumbers(String mobile) {
        List<String> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.user.mobile.equals(mobile)) out.add(0, o.no);
        return out;
    }

    /** The status (OrderStatusEnum value), or -1 for an unknown order. */
    public synchronized int orderStatus(String orderNumber) {
        Order o = orders.get(orderNumber);
        return o == null ? -1 : refresh(o).status;
    }

    /** The order as /h5/order/detail answers it (OrderDetailsDto JSON), or null. */
    public synchronized String orderJson(String orderNumber) {
        Order o = orders.get(orderNumber);
        return o == null ? null : gson.toJson(detail(o));
    }

    /** Moves an order on as the courier side would; from 30 (grabbed) on, a courier is assigned. */
    public synchronized void setOrderStatus(String orderNumber, int status) {
        Order o = orders.get(orderNumber);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderNumber);
        if (status >= GRABBED && status != ABORTED && o.courier == null) o.courier = assignCourier(o);
        if (status == FINISHED && o.status != FINISHED) {
            if (o.walletPaid) o.user.frozen -= o.due();
            Favor f = favorOf(o.user, o.courier);
            if (f != null) f.count++;
        }
        o.status = status;
    }

    public synchronized String lastCancelReason() { return lastCancelReason; }

    public synchronized long balance(String mobile) { return users.get(mobile).balance; }

    /** Lets the user's usable coupons run out, as their end date passing would. */
    public synchronized void expireCoupons(String mobile) {
        for (Coupon c : users.get(mobile).coupons) if (c.status == 1) c.expires = System.currentTimeMillis() - 1;
    }

    /** Credits the wallet as a top-up on the pay page would. */
    public synchronized void topUp(String mobile, long cents) { User u = users.get(mobile); u.balance += cents; txn(u, 1, "Top-up", cents); }

    /** The user's last /h5/user/app/uplocation body (UpLocationDtos JSON), or null. */
    public synchronized String lastLocation(String mobile) {
        JsonObject l = users.get(mobile).location;
        return l == null ? null : l.toString();
    }

    /** Saves an address to the user's history as an order would (type 1 sender, 2 receiver); returns its id. */
    public synchronized long saveAddress(String mobile, int type, int cityId, String name, String phone, String address, double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name); o.addProperty("Mobile", phone); o.addProperty("Address", address);
        o.addProperty("Lat", "" + lat); o.addProperty("Lng", "" + lng);
        User u = users.get(mobile);
        remember(u, type, cityId, o, "", "detail", "name");
        for (Address a : u.addresses) if (!a.deleted && a.type == type && a.cityId == cityId && a.name.equals(name) && a.address.equals(address)) return a.id;
        throw new IllegalStateException();
    }

    public synchronized List<Mail> sentMails() { return new ArrayList<>(mails); }

    /** Opens the confirmation link of the last /h5/user/email/bind: the status goes from 1 to 2. */
    public synchronized void confirmEmail(String mobile) { User u = users.get(mobile); if (u.emailStatus == 1) u.emailStatus = 2; }

    /** Version codes (header appVersion): below forcedMinimum → 999996, below latest → an update message. */
    public synchronized void setVersions(int forcedMinimum, int latest) { forcedVersion = forcedMinimum; latestVersion = latest; }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A request as received (header names lower-cased); the tests read them through requests(path). */
    public static final class Req {
        public final String method, path, body;
        public final Map<String, String> query, headers;
        final Map<String, String> form; final JsonObject json; User user;
        public String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
        Req(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method; this.path = path; this.query = query; this.headers = headers; this.body = body;
            JsonObject j = null;
            if (body.trim().startsWith("{")) {
                try { j = JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException e) { j = null; }
            }
            json = j;
            form = j == null ? parseQuery(body.trim()) : Map.of();
        }
        String p(String k) {
            String v = query.containsKey(k) ? query.get(k) : form.get(k);
            return v == null && json != null ? str(json, k, null) : v;
        }
        String need(String k) {
            String v = p(k);
            if (v == null || v.trim().isEmpty()) throw empty(k);
            return v.trim();
        }
        long needLong(String k) { return num(k, need(k)); }
        int needInt(String k) { return (int) needLong(k); }
        Map<String, Object> page(List<?> all) { return pageOf(all, needInt("pageNo"), needInt("pageSize")); }
        JsonObject body() {
            if (json == null) throw new ApiError(body.trim().isEmpty() ? PARAM_EMPTY : PARAM_ERROR, "a JSON body is required");
            return json;
        }
        User user() { if (user == null) throw new ApiError(LOGIN_FAIL, "Please log in again"); return user; }
        int headerCity() { try { return Integer.parseInt(headers.getOrDefault("cityid", "83")); } catch (NumberFormatException e) { return 83; } }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200; String type = "application/json;charset=UTF-8"; byte[] out;
        try {
            String target = ex.getRequestURI().toString(); // raw, so "//m/pay.html" is not read as an authority
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            Req r = new Req(ex.getRequestMethod(), path, parseQuery(q < 0 ? "" : target.substring(q + 1)), headers,
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply;
            synchronized (this) {
                seen.add(r);
                reply = dispatch(r);
            }
            if (reply.startsWith("<!DOCTYPE")) type = "text/html;charset=UTF-8";
            out = reply.getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.code == 404 ? 404 : 200;
            out = envelope(e.code, e.getMessage(), null).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = envelope(500, "server error: " + e, null).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---------------------------------------------------------------- Aliyun OSS stand-in

    static final String OSS_BUCKET = "hk-house", STS_PATH = "/v3/oss/find_sts_tocken";
    private final Set<String> stsTokens = new HashSet<>();
    private final Map<String, Map.Entry<String, byte[]>> objects = new HashMap<>(); // key → content type, bytes (PUT)

    /** The pick-up photos (OSS keys) of an order: taken at pick-up, so from status 44 until it is finished. */
    private static List<String> photos(Order o) {
        return o.status >= PICKUP && o.status < ABORTED ? List.of("order/" + o.no + "/pickup-1.jpg", "order/" + o.no + "/pickup-2.jpg") : null;
    }

    /**
     * STS credentials (GET STS_PATH); PUT /bucket/key stores an object, and GET /bucket/key serves it or one the orders
     * name, each signed with an issued token.
     */
    private void oss(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json", method = ex.getRequestMethod();
        int status = 200; byte[] out, body = ex.getRequestBody().readAllBytes();
        synchronized (this) {
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            seen.add(new Req(ex.getRequestMethod(), path, Map.of(), headers, ""));
            if (path.equals(STS_PATH)) {
                String token = new java.math.BigInteger(128, random).toString(16);
                // Each issued token stays valid for as long as the server runs, because the
                // Expiration sent with it is never checked here. Real STS credentials stop working
                // once they expire.
                stsTokens.add(token);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                out = gson.toJson(m("StatusCode", 200, "AccessKeyId", "STS.stand-in", "AccessKeySecret", "stand-in",
                        "SecurityToken", token, "Expiration", iso.format(new Date(System.currentTimeMillis() + DAY)))).getBytes(StandardCharsets.UTF_8);
            } else {
                String key = path.substring(OSS_BUCKET.length() + 2);
                Set<String> keys = new HashSet<>();
                for (Courier c : couriers) keys.add("courier/" + c.no + ".jpg");
                for (Order o : orders.values()) if (photos(refresh(o)) != null) keys.addAll(photos(o));
                keys.addAll(objects.keySet());
                // Only the x-oss-security-token header is checked against the issued tokens. The
                // request signature in the Authorization header is never verified, unlike OSS,
                // which refuses a request whose signature does not match. Methods other than GET
                // and PUT get MethodNotAllowed (405) here, while OSS also serves HEAD and DELETE
                // on objects.
                String code = !method.equals("GET") && !method.equals("PUT") ? "MethodNotAllowed"
                        : !stsTokens.contains(headers.get("x-oss-security-token")) ? "InvalidAccessKeyId"
                        : method.equals("PUT") || keys.contains(key) ? null : "NoSuchKey";
                if (code == null && method.equals("PUT")) {
                    objects.put(key, Map.entry(headers.getOrDefault("content-type", "application/octet-stream"), body));
                    out = new byte[0];
                } else if (code == null && objects.containsKey(key)) {
                    out = objects.get(key).getValue();
                    type = objects.get(key).getKey();
                } else if (code == null) {
                    BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, key.hashCode() + x * y);
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    ImageIO.write(img, "jpg", b);
                    out = b.toByteArray();
                    type = "image/jpeg";
                } else {
                    status = code.equals("NoSuchKey") ? 404 : code.equals("MethodNotAllowed") ? 405 : 403;
                    out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code + "</Message><RequestId>"
                            + (++seq) + "</RequestId><HostId>" + OSS_BUCKET + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
                    type = "application/xml";
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The request id is the shared running counter, so successful requests repeat the last
        // value that was handed out, and only error replies advance it. OSS gives each request its
        // own id.
        ex.getResponseHeaders().set("x-oss-request-id", "" + seq);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The JSON envelope or an HTML page; runs under the server lock. ApiErrors become envelopes in exchange. */
    private String dispatch(Req r) {
        String token = r.headers.get("token");
        r.user = tokens.get(token == null || token.isEmpty() ? r.query.getOrDefault("token", "") : token);
        if (r.path.startsWith("/m/") && r.path.endsWith(".html")) return page(r);
        if (r.path.startsWith("/maps/api/place/")) return PlaceSearch.answer(r, gson);
        if (r.path.equals(TranslationService.PATH)) return TranslationService.answer(r, gson);
        String key = r.method + " " + r.path;
        Handler h = routes.get(key);
        if (h == null) throw new ApiError(404, "no such endpoint: " + key);
        if (!open.contains(key)) r.user();
        return envelope(OK, "success", h.handle(r, r.user));
    }

    private String envelope(int code, String msg, Object data) {
        return gson.toJson(m("code", code, "msg", msg, "errMsg", code == OK ? "" : msg, "success", String.valueOf(code == OK), "data", data));
    }

    private void on(String method, String path, boolean isOpen, Handler h) {
        routes.put(method + " " + path, h);
        if (isOpen) open.add(method + " " + path);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** A JSON object from key/value pairs; null values are left out, so the DTO keeps its default. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long num(String k, String v) {
        try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) {
            throw new ApiError(PARAM_ERROR, k + " must be a number");
        }
    }

    static ApiError empty(String what) { return new ApiError(PARAM_EMPTY, what + " is required"); }
    static ApiError invalid(String msg) { return new ApiError(PARAM_VALIDATE, msg); }
    static ApiError refused(String msg) { return new ApiError(REFUSED, msg); }

    static String str(JsonObject o, String k, String def) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsString();
    }
    static String js(JsonObject o, String k) { return str(o, k, ""); }
    static double jd(JsonObject o, String k) {
        try { return js(o, k).isEmpty() ? 0 : Double.parseDouble(js(o, k)); } catch (NumberFormatException e) { throw new ApiError(PARAM_ERROR, k + " must be a number"); }
    }
    static long jl(JsonObject o, String k) { return js(o, k).isEmpty() ? 0 : num(k, js(o, k)); }
    static int ji(JsonObject o, String k) { return (int) jl(o, k); }
    static boolean jb(JsonObject o, String k) { return "true".equals(js(o, k)); }
    static JsonArray ja(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }

    /** A BasePageInfo: the fields the app reads. */
    static Map<String, Object> pageOf(List<?> all, int pageNo, int pageSize) {
        pageNo = Math.max(1, pageNo);
        pageSize = pageSize < 1 ? 10 : pageSize;
        int total = all.size(), pages = (total + pageSize - 1) / pageSize, from = Math.min(total, (pageNo - 1) * pageSize);
        List<?> list = new ArrayList<>(all.subList(from, Math.min(total, from + pageSize)));
        return m("pageNum", pageNo, "pageSize", pageSize, "total", total, "nextPage", pageNo < pages ? pageNo + 1 : 0, "list", list);
    }

    static String date(long t, String pattern) { return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(t)); }
    static String money(long cents) { return String.format(Locale.ROOT, "%.2f", cents / 100.0); }

    static double meters(double la1, double lo1, double la2, double lo2) {
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        city(83, 1, "Hong Kong", "Hong Kong", "HK", "852", "HKD", 22.302711, 114.177216, 5, true, 4);
        city(84, 2, "Kuala Lumpur", "Malaysia", "MY", "60", "MYR", 3.139003, 101.686855, 3, true, 2, 4, 8);
        city(86, 3, "Singapore", "Singapore", "SG", "65", "SGD", 1.352083, 103.819836, 3, false, 8, 2);
        rules.put("83/4", new int[]{4500, 3000, 800});
        rules.put("84/2", new int[]{600, 3000, 100});
        rules.put("84/4", new int[]{800, 3000, 150});
        rules.put("84/8", new int[]{1500, 5000, 200});
        rules.put("86/2", new int[]{800, 3000, 120});
        rules.put("86/8", new int[]{1800, 5000, 250});
        bands.put(2, new int[][]{{5, 2, 15, 300}, {15, 5, -1, 1000}});
        bands.put(4, bands.get(2));
        bands.put(8, new int[][]{{10, 5, 30, 1000}, {30, 10, -1, 2000}});
        service(101, 2, 3000, "Remote area", "Pickup or delivery in a remote or hillside area");
        service(102, 2, 4000, "Airport", "Pickup or delivery at the airport");
        service(103, 1, 0, "Round trip", "The courier brings something back to the sender: half the distance fee");
        service(104, 2, 5000, "Overnight storage", "The courier keeps the goods overnight");
        group(1001, null, "Welcome coupon", "For orders of 50 or more", 1, 2000, 0, 5000, 30, 0);
        group(1002, null, "10% off", "Ten percent off any order", 3, 0, 10, 0, 14, 0);
        group(1003, null, "Spring promotion", "An expired promotion", 1, 1500, 0, 0, 0, 0);
        group(2001, "SAVE30", "30 off", "For orders of 100 or more", 1, 3000, 0, 10000, 14, 0);
        group(2002, "HALFOFF", "Half price", "Fifty percent off, Hong Kong only", 3, 0, 50, 0, 7, 83);
        group(3001, null, "Top-up reward", "Given with wallet top-ups", 1, 1000, 0, 0, 60, 0);
        String[][] people = {{"Chan Tai Man", "85261230001", "R1001"}, {"Lee Mei Ling", "85261230002", "R1002"},
                {"Ahmad Faiz", "60123450003", "R1003"}, {"Tan Wei Jie", "6581230004", "R1004"}};
        for (String[] p : people) {
            Courier c = new Courier();
            c.id = couriers.size() + 1; c.no = "C" + (100 + c.id); c.name = p[0]; c.mobile = p[1]; c.invite = p[2];
            couriers.add(c);
        }
    }

    private void city(int id, int country, String name, String countryName, String abbr, String area, String cur,
                      double lat, double lng, int max, boolean payOnline, int... ways) {
        City c = new City();
        c.id = id; c.countryId = country; c.name = name; c.country = countryName; c.abbr = abbr; c.areaCode = area; c.currency = cur;
        c.lat = lat; c.lng = lng; c.max = max; c.payOnline = payOnline; c.favor = id != 86; c.ways = ways;
        cities.put(id, c);
    }

    private void service(int id, int type, int fee, String name, String desc) {
        Service s = new Service();
        s.id = id; s.type = type; s.fee = fee; s.name = name; s.desc = desc;
        services.put(id, s);
    }

    private void group(long id, String code, String name, String desc, int type, int amount, int rate, int min, int days, int city) {
        Group g = new Group();
        g.id = id; g.code = code; g.name = name; g.desc = desc; g.type = type; g.amount = amount; g.rate = rate;
        g.minOrder = min; g.days = days; g.cityId = city;
        groups.put(id, g);
    }

    /** A new user starts with two coupons, an expired one, two trusted couriers and a blocked one. */
    private User newUser(String mobile, int cityId) {
        User u = new User();
        u.id = ++seq; u.mobile = mobile; u.currency = cities.getOrDefault(cityId, cities.get(83)).currency;
        grant(u, 1001); grant(u, 1002);
        Coupon old = grant(u, 1003);
        old.expires = System.currentTimeMillis() - DAY;
        setFavor(u, couriers.get(0), 1).count = 3;
        setFavor(u, couriers.get(1), 1).count = 1;
        setFavor(u, couriers.get(2), 2).count = 1;
        users.put(mobile, u);
        return u;
    }

    // ---------------------------------------------------------------- domain

    private City city(Req r, String k) {
        City c = cities.get(r.needInt(k));
        if (c == null) throw invalid("unknown city " + r.p(k));
        return c;
    }

    private Coupon grant(User u, long group) {
        Coupon c = new Coupon();
        c.id = ++seq; c.g = groups.get(group); c.expires = System.currentTimeMillis() + c.g.days * DAY;
        u.coupons.add(c);
        return c;
    }

    private Coupon coupon(User u, long id) {
        for (Coupon c : u.coupons) if (c.id == id) return c;
        return null;
    }

    /** Why the coupon can't be used on an order of this total in this city, or null when it can. */
    private String problem(Coupon c, long total, int cityId) {
        if (c == null) return "unknown coupon";
        if (c.status == 1 && System.currentTimeMillis() > c.expires) c.status = 0;
        if (c.status != 1) return c.status == 0 ? "the coupon has expired" : "the coupon has been used";
        if (c.g.cityId != 0 && c.g.cityId != cityId) return "the coupon is not valid in this city";
        return total < c.g.minOrder ? "the order is below the coupon's minimum" : null;
    }

    private Fee applyCoupon(Fee f, Coupon c) {
        f.coupon = c;
        f.save = c.g.type == 3 ? Math.round(f.total * c.g.rate / 100.0) : Math.min(c.g.amount, f.total);
        f.rows.add(row(-20, "Coupon: " + c.g.name, -f.save));
        return f;
    }

    private Favor setFavor(User u, Courier c, int type) {
        Favor f = favorOf(u, c);
        if (type == 0) { u.favors.remove(f); return null; }
        if (f == null) { f = new Favor(); f.id = ++seq; f.c = c; u.favors.add(f); }
        f.type = type;
        return f;
    }

    private Favor favorOf(User u, Courier c) {
        for (Favor f : u.favors) if (f.c == c) return f;
        return null;
    }

    private Favor favor(User u, long id) {
        for (Favor f : u.favors) if (f.id == id) return f;
        throw invalid("unknown courier entry " + id);
    }

    /** A trusted courier when the order asks for one, else the first courier the user has not blocked. */
    private Courier assignCourier(Order o) {
        if (jb(o.in, "courierFavor")) for (Favor f : o.user.favors) if (f.type == 1) return f.c;
        for (Courier c : couriers) { Favor f = favorOf(o.user, c); if (f == null || f.type != 2) return c; }
        return couriers.get(0);
    }

    private void txn(User u, int type, String name, long amount) {
        Txn t = new Txn();
        t.no = "T" + (++seq); t.type = type; t.name = name; t.amount = amount; t.balance = u.balance; t.time = System.currentTimeMillis();
        u.txns.add(0, t);
    }

    private static Map<String, Object> row(int type, String desc, long fee) { return m("desc", desc, "type", type, "fee", (double) fee); }

    /** Prices a posted SubmitOrderDto from the city's rules, without a coupon. */
    private Fee price(JsonObject o) {
        if (ji(o, "cityId") == 0) throw empty("cityId");
        City city = cities.get(ji(o, "cityId"));
        if (city == null) throw invalid("unknown city " + ji(o, "cityId"));
        int way = ji(o, "transportation"), weight = ji(o, "weight"), goodsType = ji(o, "goodsType");
        int[] rule = rules.get(city.id + "/" + way);
        if (rule == null) throw invalid("transportation " + way + " is not offered in " + city.name);
        double la = jd(o, "fromLat"), lo = jd(o, "fromLng"), dist = 0;
        if (la == 0 || lo == 0) throw empty("fromLat/fromLng");
        JsonArray to = ja(o, "toAddressList");
        if (to.size() == 0) throw empty("toAddressList");
        if (to.size() > city.max) throw invalid("at most " + city.max + " receivers per order in " + city.name);
        for (JsonElement e : to) {
            double tla = jd(e.getAsJsonObject(), "toLat"), tlo = jd(e.getAsJsonObject(), "toLng");
            if (tla == 0 || tlo == 0) throw empty("toLat/toLng");
            dist += meters(la, lo, tla, tlo);
            la = tla; lo = tlo;
        }
        if (weight <= 0) throw empty("weight");
        if (weight > 99) throw invalid("weight above 99 kg");
        if (goodsType < 1 || goodsType > goods.length) throw invalid("unknown goodsType " + goodsType);
        if (o.has("appointType") && ji(o, "appointType") == -1) throw empty("appointType");
        Fee f = new Fee();
        f.distance = Math.round(dist);
        f.distanceFee = rule[0] + (long) Math.ceil(Math.max(0, dist - rule[1]) / 1000.0) * rule[2];
        f.rows.add(row(2, String.format(Locale.ROOT, "Delivery fee (%.1f km)", dist / 1000), f.distanceFee));
        long weightFee = 0;
        for (int[] b : bands.get(way)) { // stepped as GoodsChooseDialog shows it
            int top = b[2] == -1 || weight <= b[2] ? weight : b[2];
            if (top >= b[0] + b[1]) weightFee += (long) ((top - b[0]) / b[1]) * b[3];
        }
        if (weightFee > 0) f.rows.add(row(80, "Extra weight (" + weight + " kg)", weightFee));
        List<Map<String, Object>> serviceRows = new ArrayList<>();
        for (JsonElement e : ja(o, "upIds")) {
            Service s = services.get(e.getAsInt());
            if (s == null) throw invalid("unknown service " + e);
            long fee = s.type == 1 ? f.distanceFee / 2 : s.fee;
            f.services += fee;
            serviceRows.add(row(s.id, s.name, fee));
            f.upFees.add(m("fee", (double) fee, "desc", s.name, "type", s.id));
        }
        if (f.services > 0) { f.rows.add(row(1, "Additional services", f.services)); f.rows.addAll(serviceRows); }
        f.tip = jl(o, "additionFee");
        if (f.tip < 0) throw invalid("additionFee below 0");
        if (f.tip > 0) f.rows.add(row(10, "Tip", f.tip));
        f.total = f.distanceFee + weightFee + f.services + f.tip;
        return f;
    }

    /** A CalculateFeeDto. */
    private Map<String, Object> feeDto(User u, String no, JsonObject o, Fee f) {
        Group g = f.coupon == null ? null : f.coupon.g;
        return m("premium", "", "premiumReason", "", "isOpenAddition", false, "couponSaveFee", f.save,
                "totalFeeAfterSave", (double) (f.total - f.save), "totalAmount", (double) f.total, "balance", u.balance,
                "orderNumber", no, "weight", ji(o, "weight"), "distance", (double) f.distance, "feeInfoList", f.rows,
                "couponType", g == null ? null : g.type, "couponName", g == null ? "" : g.name, "couponDisCountRate", g == null ? 0 : g.rate,
                "couponGroupId", g == null ? 0 : g.id, "couponDate", g == null ? null : date(f.coupon.expires, "yyyy-MM-dd"),
                "couponDesc", g == null ? "" : g.desc);
    }

    private JsonObject quote(User u, String no) {
        if (quoteOwners.get(no) != u) throw invalid("unknown order number " + no);
        return quotes.get(no);
    }

    private Order order(User u, String no) {
        Order o = orders.get(no);
        if (o == null || o.user != u) throw invalid("unknown order " + no);
        return refresh(o);
    }

    /** Unpaid online orders close after the pay window, orders no courier took after the grab window; both give back what was paid. */
    private Order refresh(Order o) {
        if (o.status == PENDING_GRAB && System.currentTimeMillis() > o.grabFrom + GRAB_WINDOW) { // no courier took it
            refund(o);
            o.status = CLOSED;
            o.cancelReason = "No courier took the order in time";
        }
        if (o.status == PENDING_PAY && System.currentTimeMillis() - o.ctime > PAY_WINDOW) {
            o.status = CLOSED;
            if (o.fee.coupon != null) o.fee.coupon.status = 1;
        }
        return o;
    }

    /** Seconds left to pay, or to find a courier (the details screen counts down and refreshes at 0). */
    private long overTime(Order o) {
        long end = o.status == PENDING_PAY ? o.ctime + PAY_WINDOW : o.status == PENDING_GRAB ? o.grabFrom + GRAB_WINDOW : 0;
        return end == 0 ? 0 : Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    private void refund(Order o) {
        User u = o.user;
        if (o.walletPaid) u.frozen -= o.due();
        if (o.walletPaid || o.paidOnline) { u.balance += o.due(); txn(u, 3, "Refund " + o.no, o.due()); }
        if (o.fee.coupon != null) o.fee.coupon.status = 1;
    }

    private void remember(User u, int type, int cityId, JsonObject o, String p, String detail, String name) {
        long now = System.currentTimeMillis();
        String key = Integer.toHexString(Objects.hash(type, cityId, js(o, name), js(o, p + "Mobile"), js(o, p + "Address"), js(o, detail)));
        for (Address a : u.addresses) if (a.key.equals(key) && !a.deleted) { a.useTimes++; a.utime = now; return; }
        Address a = new Address();
        a.id = ++seq; a.type = type; a.cityId = cityId; a.name = js(o, name); a.mobile = js(o, p + "Mobile");
        a.address = js(o, p + "Address"); a.tail = js(o, detail); a.lat = js(o, p + "Lat"); a.lng = js(o, p + "Lng");
        a.key = key; a.useTimes = 1; a.ctime = a.utime = now;
        u.addresses.add(a);
    }

    private Address address(User u, long id) {
        for (Address a : u.addresses) if (a.id == id && !a.deleted) return a;
        throw invalid("unknown address " + id);
    }

    private static String statusText(int s) {
        if (s == PENDING_PAY) return "Awaiting payment";
        if (s == PENDING_GRAB || s == 21) return "Finding a courier";
        if (s == 42) return "Courier at the pickup address";
        if (s >= GRABBED && s < PICKUP) return "Courier on the way";
        if (s >= 46 && s <= 48) return "Cancellation requested";
        if (s >= PICKUP && s < FINISHED) return "Delivering";
        if (s == FINISHED || s == 62) return "Delivered";
        return s == ABORTED ? "Cancelled" : "Closed";
    }

    private static final String[] PAY_NAMES = {"Sender pays cash", "Receiver pays cash", "Online payment", "Company account", "Wallet"};

    /** An OrderDetailsDto. */
    private Map<String, Object> detail(Order o) {
        refresh(o);
        JsonObject in = o.in;
        List<Map<String, Object>> tasks = new ArrayList<>();
        JsonArray to = ja(in, "toAddressList");
        double la = jd(in, "fromLat"), lo = jd(in, "fromLng");
        for (int i = 0; i < to.size(); i++) {
            JsonObject t = to.get(i).getAsJsonObject();
            tasks.add(m("fromAddress", js(in, "fromAddress"), "fromAddrDetail", js(in, "fromAddressDetail"),
                    "fromName", js(in, "fromUserName"), "fromMobile", js(in, "fromMobile"), "fromLatitude", js(in, "fromLat"),
                    "fromLongitude", js(in, "fromLng"), "fromCity", o.city.name, "toAddress", js(t, "toAddress"),
                    "toAddrDetail", js(t, "toAddressDetail"), "toName", js(t, "toUserName"), "toMobile", js(t, "toMobile"),
                    "toLatitude", js(t, "toLat"), "toLongitude", js(t, "toLng"), "toCity", o.city.name,
                    "goodsName", js(in, "goodsName"), "status", o.status, "taskNumber", i + 1, "weight", ji(in, "weight"),
                    "distanceBetweenTwoPoint", (int) meters(la, lo, jd(t, "toLat"), jd(t, "toLng")), "pickupAppointmentDate", o.pickupTime,
                    "createdDate", o.ctime));
            la = jd(t, "toLat");
            lo = jd(t, "toLng");
        }
        Courier c = o.courier;
        Favor fav = c == null ? null : favorOf(o.user, c);
        String info = o.status == ABORTED ? o.cancelReason : c != null ? c.name + " (" + c.no + ")" : statusText(o.status);
        return m("orderId", o.id, "orderNumber", o.no, "status", o.status, "scheduleTitle", statusText(o.status), "scheduleInfo", info,
                "courierMobile", c == null ? "" : c.mobile, "courierNo", c == null ? "" : c.no,
                "courierName", c == null ? "" : c.name, "courierPhoto", c == null ? "" : "courier/" + c.no + ".jpg",
                "creator", o.user.mobile, "distance", Math.round(o.fee.distance / 10.0) / 100.0, "goods", js(in, "goodsName"),
                "paymentTypeName", PAY_NAMES[o.paymentType], "paymentType", o.paymentType, "pickupTime", o.pickupTime,
                "remark", js(in, "remarks"), "total", (double) o.fee.total, "weight", ji(in, "weight"),
                "favorType", fav == null ? 0 : fav.type, "additionFee", o.fee.tip,
                "canPickupCancel", o.status >= PENDING_PAY && o.status < PICKUP, "accountBalance", o.user.balance,
                "cityName", o.city.name, "appointType", ji(in, "appointType"), "ctime", o.ctime,
                "cityId", o.city.id, "couponSaveFee", o.fee.save, "totalFeeAfterSave", (double) o.due(),
                "isRankedCouries", jb(in, "courierFavor"), "transportation", ji(in, "transportation"),
                "goodsType", ji(in, "goodsType"), "currency", o.city.currency, "cancelReason", o.cancelReason,
                "overTime", overTime(o), "feeInfoList", o.fee.rows, "upFeeList", o.fee.upFees, "tasks", tasks, "photoList", photos(o));
    }

    /** HistoryStatusEnum types the app lists: 1 all, 6 cancelled, 8 ongoing, 9 done. */
    private static boolean inType(int type, int s) {
        switch (type) {
            case 1: return true;
            case 9: return s == FINISHED || s == 62;
            case 6: return s == ABORTED || s == CLOSED;
            case 8: return s >= PENDING_PAY && s < FINISHED;
            default: throw new ApiError(PARAM_ERROR, "unknown type " + type);
        }
    }

    /** A CouponsDto; status 1 usable, 0 expired, 4 not usable here. */
    private Map<String, Object> couponDto(User u, Coupon c, int status) {
        long days = Math.max(0, (c.expires - System.currentTimeMillis()) / DAY);
        return m("couponId", c.id, "couponGroupId", c.g.id, "couponName", c.g.name, "couponDesc", c.g.desc, "couponType", c.g.type,
                "amount", c.g.amount, "couponDisCountRate", c.g.rate, "couponDate", date(c.expires, "yyyy-MM-dd"), "days", days,
                "expire", status == 1 && days <= 3, "count", 1, "status", status, "currency", u.currency);
    }

    private String captcha(String mobile) {
        if (!mobile.matches("\\d{6,15}")) throw new ApiError(PARAM_ERROR, "mobile is not a phone number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    private String login(String mobile, String code, int cityId) {
        if (!code.equals(smsCodes.get(mobile))) throw refused("The verification code is wrong or has expired");
        smsCodes.remove(mobile);
        User u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile, cityId);
        String token = new java.math.BigInteger(128, random).toString(16);
        tokens.put(token, u);
        return token;
    }

    private String exchangeCode(User u, String code, int cityId) {
        Group g = null;
        for (Group x : groups.values()) if (code.equalsIgnoreCase(x.code)) g = x;
        if (g == null) throw invalid("Invalid coupon code");
        if (u.redeemed.contains(g.code)) throw invalid("This code has already been used");
        if (cityId != 0 && g.cityId != 0 && g.cityId != cityId) throw invalid("This code is not valid in this city");
        u.redeemed.add(g.code);
        grant(u, g.id);
        return "Coupon added";
    }

    private long[] recharge(String id) {
        for (long[] r : recharges) if (String.valueOf(r[0]).equals(id)) return r;
        throw invalid("unknown top-up option " + id);
    }

    /** A CityCode / CountryListDto.CityListBean. */
    private Map<String, Object> cityDto(City c) {
        return m("id", c.id, "name", c.name, "abbr", c.abbr, "areaCode", c.areaCode, "bdName", c.name, "currency", c.currency,
                "defaultTravelWay", c.ways[0], "extraPickup", 14, "iconUrl", "", "lat", c.lat, "lng", c.lng, "max", c.max,
                "parentCityId", c.countryId, "radius", 50000, "travelWayList", c.ways);
    }

    private Map<String, Object> goodsDto(int cityId, int type, Integer way) {
        return m("type", type, "name", goods[type - 1], "cityId", way == null ? null : cityId, "travelWay", way,
                "checkedImage", "", "uncheckedImage", "", "largeImage", "");
    }

    private static long time(String v, String k, long def) {
        if (v == null || v.trim().isEmpty()) return def;
        try { return new SimpleDateFormat("yyyy-M-d H:m:s", Locale.ROOT).parse(v.trim()).getTime(); }
        catch (ParseException e) { throw new ApiError(PARAM_ERROR, k + " must be yyyy-MM-dd HH:mm:ss"); }
    }

    private static void check(int v, String k, int... allowed) {
        for (int a : allowed) if (a == v) return;
        throw new ApiError(PARAM_ERROR, k + " must be one of " + Arrays.toString(allowed));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // login and user
        on("GET", "/h5/captcha", true, (r, u) -> { captcha(r.need("mobile")); return "The code has been sent"; });
        on("POST", "/h5/user/app/login", true, (r, u) -> {
            JsonObject b = r.body();
            if (js(b, "loginName").isEmpty()) throw empty("loginName");
            if (js(b, "code").isEmpty()) throw empty("code");
            return m("token", login(js(b, "loginName"), js(b, "code"), r.headerCity()));
        });
        on("GET", "/h5/user/app/logout", true, (r, u) -> {
            if (tokens.remove(r.need("token")) == null) throw new ApiError(LOGIN_FAIL, "Please log in again");
            return "Logged out";
        });
        on("GET", "/h5/user/info", false, (r, u) -> {
            return m("bindEmailStatus", u.emailStatus, "email", u.email, "firstOrder", u.firstOrder, "level", 1, "mobile", u.mobile,
                    "nickName", u.mobile, "inviteCourierCode", u.invite, "courierMobile", u.courierMobile);
        });
        on("GET", "/h5/user/check/version", true, (r, u) -> {
            long v;
            try { v = Long.parseLong(r.headers.getOrDefault("appversion", r.query.getOrDefault("version", "0")).trim()); }
            catch (NumberFormatException e) { v = 0; }
            if (v < forcedVersion) throw new ApiError(FORCED_UPDATE, "This version is no longer supported; please update the app");
            return v < latestVersion ? "A new version of the app is available" : "";
        });
        on("POST", "/h5/user/app/uplocation", false, (r, u) -> { u.location = r.body(); return "ok"; });

        // cities and fee configuration
        on("GET", "/h5/country/list", true, (r, u) -> {
            List<Object> out = new ArrayList<>();
            for (City c : cities.values()) {
                Map<String, Object> country = cityDto(c);
                country.putAll(m("id", c.countryId, "name", c.country, "bdName", c.country, "parentCityId", 0, "lat", "" + c.lat,
                        "lng", "" + c.lng, "travelWayList", Arrays.toString(c.ways).replaceAll("[\\[\\] ]", ""), "cityList", List.of(cityDto(c))));
                out.add(country);
            }
            return out;
        });
        on("GET", "/h5/city/list", true, (r, u) -> {
            List<Object> out = new ArrayList<>();
            for (City c : cities.values()) out.add(cityDto(c));
            return out;
        });
        on("GET", "/h5/order/calculate/config", true, (r, u) -> {
            City c = city(r, "cityId");
            return m("favorDesc", "Send the order to your trusted couriers first", "isFavor", c.favor,
                    "switchDesc", "Keep the goods private from the courier until pickup", "isSwitch", true);
        });
        on("GET", "/h5/fee/weightStrategy/new", true, (r, u) -> {
            City c = city(r, "cityId");
            int way = r.needInt("transportation");
            if (!rules.containsKey(c.id + "/" + way)) throw invalid("transportation " + way + " is not offered in " + c.name);
            List<Object> weights = new ArrayList<>(), out = new ArrayList<>();
            for (int[] b : bands.get(way)) weights.add(m("begin", b[0], "step", b[1], "end", b[2], "amount", b[3]));
            for (int i = 1; i <= goods.length; i++) out.add(m("goodsTypeDto", goodsDto(c.id, i, way), "weightFeeDtos", weights));
            return out;
        });
        on("GET", "/h5/fee/upPrices", true, (r, u) -> {
            city(r, "cityId");
            List<Object> out = new ArrayList<>();
            for (Service s : services.values())
                out.add(m("id", s.id, "type", s.type, "fee", s.type == 1 ? null : (double) s.fee, "name", s.name, "desc", s.desc));
            return out;
        });
        on("GET", "/h5/order/goodTags", true, (r, u) -> {
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= goods.length; i++) out.add(goodsDto(r.headerCity(), i, null));
            return out;
        });
        on("GET", "/h5/pay/config", true, (r, u) -> String.valueOf(city(r, "cityId").payOnline));
        on("GET", "/h5/order/cancelReasons", true, (r, u) -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < cancelReasons.length; i++) out.add(m("id", i + 1, "name", cancelReasons[i]));
            return out;
        });

        // pricing and orders
        on("POST", "/h5/order/calculateFee", false, (r, u) -> {
            JsonObject o = r.body();
            Fee f = price(o);
            Coupon c = coupon(u, jl(o, "couponId"));
            if (c != null && problem(c, f.total, ji(o, "cityId")) == null) applyCoupon(f, c);
            String no = js(o, "orderNumber"); // kept while the order is being edited
            if (quoteOwners.get(no) != u) { no = "EX" + date(System.currentTimeMillis(), "yyMMdd") + (++seq); quoteOwners.put(no, u); }
            quotes.put(no, o.deepCopy());
            return feeDto(u, no, o, f);
        });
        Handler couponFee = (r, u) -> { // promo: couponId (or its group); coupon: the code of an owned coupon
            String no = r.need("orderNumber"), code = r.path.contains("promo") ? null : r.need("couponNumber");
            r.needInt("paymentType");
            long id = code == null ? r.needLong("couponId") : 0, group = code == null && r.p("couponGroupId") != null ? r.needLong("couponGroupId") : 0;
            Coupon c = coupon(u, id);
            for (Coupon x : u.coupons)
                if (c == null && x.status == 1 && (code == null ? id == 0 && x.g.id == group : code.equalsIgnoreCase(x.g.code))) c = x;
            JsonObject o = quote(u, no);
            Fee f = price(o);
            String p = problem(c, f.total, ji(o, "cityId"));
            if (p != null) throw refused("This coupon can't be used: " + p);
            return feeDto(u, no, o, applyCoupon(f, c));
        };
        on("POST", "/h5/order/promo/calculateFee", false, couponFee);
        on("POST", "/h5/order/coupon/calculateFee", false, couponFee);
        on("POST", "/h5/order/submit", false, (r, u) -> {
            JsonObject o = r.body();
            int pay = o.has("paymentType") ? ji(o, "paymentType") : -1;
            if (pay == -1) throw empty("paymentType");
            if (pay != 0 && pay != 1 && pay != 2 && pay != 4) throw invalid("paymentType " + pay + " is not accepted");
            for (String k : new String[]{"fromMobile", "fromUserName", "fromAddress"}) if (js(o, k).isEmpty()) throw empty(k);
            Fee f = price(o);
            for (JsonElement e : ja(o, "toAddressList"))
                for (String k : new String[]{"toMobile", "toUserName", "toAddress"}) if (js(e.getAsJsonObject(), k).isEmpty()) throw empty(k);
            City city = cities.get(ji(o, "cityId"));
            long pickup = System.currentTimeMillis();
            if (ji(o, "appointType") != 0) {
                try { pickup = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(js(o, "appointmentDate")).getTime(); }
                catch (ParseException e) { throw new ApiError(PARAM_ERROR, "appointmentDate must be yyyy-MM-dd HH:mm"); }
            }
            if (jl(o, "couponId") != 0) {
                Coupon c = coupon(u, jl(o, "couponId"));
                String p = problem(c, f.total, city.id);
                if (p != null) throw new ApiError(COUPON_INVALID, "The coupon is no longer valid: " + p);
                applyCoupon(f, c);
            }
            Order od = new Order();
            od.no = js(o, "orderNumber");
            if (quoteOwners.get(od.no) != u) { od.no = "EX" + date(pickup, "yyMMdd") + (++seq); quoteOwners.put(od.no, u); }
            od.id = ++seq; od.user = u; od.in = o.deepCopy(); od.fee = f; od.city = city; od.paymentType = pay;
            od.ctime = System.currentTimeMillis(); od.pickupTime = pickup; od.grabFrom = Math.max(od.ctime, pickup);
            if (pay == 4) {
                if (u.balance < od.due()) throw refused("The wallet balance is not enough for this order");
                u.balance -= od.due(); u.frozen += od.due(); od.walletPaid = true;
                txn(u, 2, "Order " + od.no, -od.due());
            }
            od.status = pay == 2 ? PENDING_PAY : PENDING_GRAB;
            if (f.coupon != null) f.coupon.status = 2;
            orders.put(od.no, od);
            quotes.remove(od.no);
            quoteOwners.remove(od.no);
            u.firstOrder = false;
            remember(u, 1, city.id, o, "from", "fromAddressDetail", "fromUserName");
            for (JsonElement e : ja(o, "toAddressList")) remember(u, 2, city.id, e.getAsJsonObject(), "to", "toAddressDetail", "toUserName");
            return m("orderNumber", od.no, "orderStatus", od.status);
        });
        on("GET", "/h5/order/detail", false, (r, u) -> detail(order(u, r.need("orderNumber"))));
        on("GET", "/h5/order/list", false, (r, u) -> {
            int type = r.needInt("type");
            inType(type, 0);
            List<Object> all = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.user != u || !inType(type, refresh(o).status)) continue;
                List<Object> infos = new ArrayList<>();
                for (JsonElement e : ja(o.in, "toAddressList"))
                    infos.add(m("fromAddress", js(o.in, "fromAddress"), "fromAddrDetail", js(o.in, "fromAddressDetail"), "status", o.status,
                            "toAddress", js(e.getAsJsonObject(), "toAddress"), "toAddrDetail", js(e.getAsJsonObject(), "toAddressDetail")));
                all.add(0, m("createDate", o.ctime, "appointType", ji(o.in, "appointType"), "cancelReason", o.cancelReason, "infos", infos,
                        "orderNumber", o.no, "overTime", overTime(o), "status", o.status, "type", 1, "statusDesc", statusText(o.status)));
            }
            return r.page(all);
        });
        on("GET", "/h5/order/cancel", false, (r, u) -> {
            Order o = order(u, r.need("orderNumber"));
            if (o.status == ABORTED || o.status == CLOSED || o.status >= FINISHED) throw refused("The order is already closed");
            if (o.status >= PICKUP) throw refused("The goods have been picked up; the order can no longer be cancelled");
            if (o.status >= GRABBED && !"true".equals(r.p("force"))) throw refused("A courier has taken this order; confirm to cancel it");
            refund(o);
            o.status = ABORTED;
            return "The order has been cancelled";
        });
        on("GET", "/h5/order/saveCancelReason", false, (r, u) -> {
            Order o = order(u, r.need("orderNumber"));
            String reason = r.need("abortReason");
            if (o.status != ABORTED) throw refused("The order is not cancelled");
            o.cancelReason = lastCancelReason = reason;
            return "Thank you for your feedback";
        });
        on("GET", "/h5/order/trajectory", false, (r, u) -> {
            Order o = order(u, r.need("orderNumber"));
            if (r.p("orderId") != null && r.needLong("orderId") != o.id) throw invalid("orderId does not match the order");
            if (o.courier == null || o.status < GRABBED || o.status >= FINISHED) return m("lat", 0.0, "lng", 0.0, "distance", "");
            JsonObject to = o.status < PICKUP ? o.in : ja(o.in, "toAddressList").get(0).getAsJsonObject();
            String p = o.status < PICKUP ? "from" : "to";
            double goalLat = jd(to, p + "Lat"), goalLng = jd(to, p + "Lng"), lat = goalLat + (o.status < 42 ? 0.01 : 0.005), lng = goalLng;
            return m("lat", lat, "lng", lng, "distance", String.format(Locale.ROOT, "%.1fkm", meters(lat, lng, goalLat, goalLng) / 1000));
        });
        on("GET", "/h5/order/favor/courier", false, (r, u) -> {
            Order o = order(u, r.need("orderNumber"));
            int type = r.needInt("type");
            check(type, "type", 0, 1, 2);
            if (o.courier == null) throw refused("No courier has taken this order yet");
            setFavor(u, o.courier, type);
            return type == 0 ? "Removed from your couriers" : type == 1 ? "Added to trusted couriers" : "Courier blocked";
        });
        on("GET", "/h5/user/email/receipt", false, (r, u) -> {
            Order o = order(u, r.need("orderNumber"));
            if (u.emailStatus == 0) throw new ApiError(UNBIND_EMAIL, "Please bind an e-mail address first");
            mails.add(new Mail(u.email, "Receipt for order " + o.no,
                    "Order " + o.no + ": " + o.city.currency + " " + money(o.due()) + ", " + PAY_NAMES[o.paymentType]));
            return "The receipt has been sent to " + u.email;
        });

        // addresses
        on("GET", "/h5/address/list", false, (r, u) -> {
            int cityId = r.needInt("cityId"), type = r.needInt("type");
            List<Address> mine = new ArrayList<>();
            for (Address a : u.addresses) if (!a.deleted && a.cityId == cityId && a.type == type) mine.add(a);
            mine.sort((a, b) -> a.collect != b.collect ? b.collect - a.collect : Long.compare(b.utime, a.utime));
            List<Object> all = new ArrayList<>();
            for (Address a : mine)
                all.add(m("id", a.id, "userId", u.id, "cityId", a.cityId, "city", cities.get(a.cityId).name, "type", a.type,
                        "category", 1, "longitude", a.lng, "latitude", a.lat, "address", a.address, "addressTail", a.tail,
                        "name", a.name, "mobile", a.mobile, "md5Key", a.key, "useTimes", a.useTimes,
                        "collectionStatus", a.collect, "collectTime", a.collectTime, "ctime", a.ctime, "utime", a.utime));
            return r.page(all);
        });
        // AddressInfoPresent.collect sends the state it wants here: 1 collect, 0 uncollect.
        on("GET", "/h5/address/collect", false, (r, u) -> {
            int state = r.needInt("oldCollectionStatus");
            check(state, "oldCollectionStatus", 0, 1);
            Address a = address(u, r.needLong("id"));
            a.collect = state;
            a.collectTime = state == 1 ? System.currentTimeMillis() : 0;
            return state == 1 ? "Saved to favourites" : "Removed from favourites";
        });
        on("GET", "/h5/address/delete", false, (r, u) -> {
            r.needInt("cityId");
            address(u, r.needLong("addressId")).deleted = true;
            return "Deleted";
        });

        // coupons
        on("POST", "/h5/user/coupon/list", false, (r, u) -> {
            int status = r.needInt("status");
            List<Object> all = new ArrayList<>();
            for (int i = u.coupons.size() - 1; i >= 0; i--) {
                Coupon c = u.coupons.get(i);
                boolean usable = problem(c, Long.MAX_VALUE, c.g.cityId) == null;
                if (usable == (status == 1)) all.add(couponDto(u, c, usable ? 1 : c.status == 0 ? 0 : 4));
            }
            return r.page(all);
        });
        on("POST", "/h5/order/coupon/list", false, (r, u) -> {
            r.needInt("status");
            r.need("paymentType");
            JsonObject o = quote(u, r.need("orderNumber"));
            long total = price(o).total;
            List<Object> usable = new ArrayList<>(), other = new ArrayList<>();
            for (int i = u.coupons.size() - 1; i >= 0; i--) {
                Coupon c = u.coupons.get(i);
                if (problem(c, total, ji(o, "cityId")) == null) usable.add(couponDto(u, c, 1));
                else if (c.status == 1) other.add(couponDto(u, c, 4));
            }
            usable.addAll(other);
            return r.page(usable);
        });
        on("GET", "/h5/user/coupon/exchange", false, (r, u) -> exchangeCode(u, r.need("couponNumber"), 0));
        on("GET", "/h5/order/coupon/exchange", false, (r, u) -> {
            String code = r.need("couponNumber");
            return exchangeCode(u, code, city(r, "cityId").id);
        });

        // wallet
        on("GET", "/h5/user/account/info", false, (r, u) -> m("currency", u.currency, "balance", u.balance, "frozen", u.frozen));
        on("GET", "/h5/user/transTypes", false, (r, u) -> List.of(m("name", "All", "value", -1), m("name", "Top-up", "value", 1),
                m("name", "Order payment", "value", 2), m("name", "Refund", "value", 3)));
        on("POST", "/h5/user/account/transactions", false, (r, u) -> {
            int type = r.needInt("transType");
            long from = time(r.p("sTime"), "sTime", Long.MIN_VALUE), to = time(r.p("eTime"), "eTime", Long.MAX_VALUE);
            List<Object> all = new ArrayList<>();
            for (Txn t : u.txns)
                if ((type == -1 || t.type == type) && t.time >= from && t.time <= to)
                    all.add(m("transName", t.name, "amount", t.amount, "balance", t.balance,
                            "createTime", date(t.time, "yyyy-MM-dd HH:mm:ss"), "transNo", t.no));
            return r.page(all);
        });
        on("GET", "/h5/pay/recharge/list/new", false, (r, u) -> {
            Group g = groups.get(3001L);
            List<Object> out = new ArrayList<>();
            for (long[] x : recharges) {
                List<Object> list = new ArrayList<>();
                if (x[2] > 0) list.add(m("couponId", g.id, "count", x[2], "couponName", g.name, "couponType", g.type, "couponAmount", (double) g.amount));
                out.add(m("id", x[0], "amount", (double) x[1], "back", 0.0, "currency", u.currency,
                        "coupondesc", x[2] > 0 ? x[2] + " x " + g.name : "", "userRechargeCoupon", x[2] > 0 ? m("id", x[0], "disCount", x[2] * g.amount, "list", list) : null)); // no block without rewards
            }
            return out;
        });

        // couriers
        on("POST", "/h5/user/favor/courier/list", false, (r, u) -> {
            int type = r.needInt("type");
            check(type, "type", 1, 2);
            List<Object> all = new ArrayList<>();
            for (Favor f : u.favors)
                if (f.type == type) all.add(m("id", f.id, "courierPhoto", "courier/" + f.c.no + ".jpg", "courierName", f.c.name,
                        "count", f.count, "status", f.type, "checked", false));
            return r.page(all);
        });
        on("GET", "/h5/user/favor/courier/delete", false, (r, u) -> {
            u.favors.remove(favor(u, r.needLong("id")));
            return "Removed";
        });
        on("GET", "/h5/user/favor/courier/block", false, (r, u) -> {
            Favor f = favor(u, r.needLong("id"));
            int type = r.needInt("type");
            check(type, "type", 1, 2);
            f.type = type;
            return type == 2 ? "Courier blocked" : "Courier trusted";
        });
        on("POST", "/h5/user/favor/courier/batch/delete", false, (r, u) -> {
            List<Favor> gone = new ArrayList<>();
            for (JsonElement e : ja(r.body(), "ids")) gone.add(favor(u, e.getAsLong()));
            if (gone.isEmpty()) throw empty("ids");
            u.favors.removeAll(gone);
            return "Removed " + gone.size();
        });

        // e-mail, invite code
        on("GET", "/h5/user/email/bind", false, (r, u) -> {
            String email = r.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(PARAM_ERROR, "Please enter a valid e-mail address");
            u.email = email;
            u.emailStatus = 1; // to verify, until confirmEmail
            mails.add(new Mail(email, "Confirm your e-mail address", "Please confirm " + email));
            return "A confirmation e-mail has been sent";
        });
        on("GET", "/h5/user/inviteCourierCode/bind", false, (r, u) -> {
            String code = r.need("inviteCourierCode");
            if (!u.invite.isEmpty()) throw refused("An invite code is already bound");
            if (!u.firstOrder) throw refused("Invite codes can only be bound before the first order");
            for (Courier c : couriers)
                if (c.invite.equalsIgnoreCase(code)) { u.invite = c.invite; u.courierMobile = c.mobile; return "Invite code bound"; }
            throw invalid("Unknown invite code");
        });

        // the pay page posts its own query string here
        on("POST", "/m/pay", true, (r, u) -> {
            if (r.p("token") != null) u = tokens.get(r.p("token"));
            if (u == null) throw new ApiError(LOGIN_FAIL, "Please log in again");
            String no = r.p("orderNumber");
            if (no != null && !no.isEmpty()) {
                Order o = order(u, no);
                if (o.status != PENDING_PAY) throw refused("This order is not awaiting payment");
                o.paidOnline = true;
                o.grabFrom = Math.max(System.currentTimeMillis(), o.pickupTime);
                o.status = PENDING_GRAB;
                return m("orderNumber", no, "amount", o.due());
            }
            long[] opt = recharge(r.need("rechargeId"));
            if (r.needLong("amount") != opt[1]) throw invalid("amount does not match the top-up option");
            u.balance += opt[1];
            txn(u, 1, "Top-up", opt[1]);
            for (int i = 0; i < opt[2]; i++) grant(u, 3001);
            return m("balance", u.balance);
        });
    }

    // ---------------------------------------------------------------- web pages

    private String page(Req r) {
        String name = r.path.substring(3, r.path.length() - 5);
        if (name.equals("pay")) return payPage(r);
        if (name.equals("price")) {
            City c = cities.getOrDefault((int) num("cityId", r.query.getOrDefault("cityId", "83")), cities.get(83));
            int way = (int) num("transportation", r.query.getOrDefault("transportation", "" + c.ways[0]));
            int[] rule = rules.get(c.id + "/" + way);
            if (rule == null) return WebPages.page("Prices", "<p>This transportation is not offered in " + c.name + ".</p>");
            return WebPages.price(c.name, c.currency, rule, bands.get(way), services.values());
        }
        String[] text = WebPages.TEXTS.get(name);
        if (text == null) throw new ApiError(404, "no such page: " + r.path);
        return WebPages.page(text[0], text[1]);
    }

    private String payPage(Req r) {
        User u = r.user;
        String no = r.query.getOrDefault("orderNumber", "");
        try {
            if (u == null) throw new ApiError(LOGIN_FAIL, "Your session has expired. Please log in again.");
            if (no.isEmpty()) {
                long[] opt = recharge(r.query.getOrDefault("rechargeId", ""));
                return WebPages.pay("Wallet top-up", "The amount is added to your wallet balance", u.currency + " " + money(opt[1]), "", true);
            }
            Order o = order(u, no);
            boolean payable = o.status == PENDING_PAY;
            return WebPages.pay("Pay for order " + o.no, payable ? "Online payment" : "This order is not awaiting payment.",
                    o.city.currency + " " + money(o.due()), no, payable);
        } catch (ApiError e) {
            return WebPages.pay("Payment", e.getMessage(), null, "", false);
        }
    }
}
