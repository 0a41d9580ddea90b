// Stand-in for the app's backends (not served): one local HTTP server for every base URL in shwestream.properties.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Pattern MASTER = Pattern.compile("smil:([^/]+)\\.smil/playlist\\.m3u8");
    private static final Pattern VARIANT = Pattern.compile("smil:([^/]+)\\.smil/chunklist_w(\\d+)_h(\\d+)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("smil:([^/]+)\\.smil/media_w(\\d+)_h(\\d+)_(\\d+)\\.ts");
    private static final Pattern MP4 = Pattern.compile("/?secure/(.+)_(\\d+)_(\\d+)\\.mp4");
    private static final String[] BACKENDS = {"api", "vas", "shwe", "service", "server", "login"};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static Properties settings;
    private static Catalogue catalogue;
    private static final Map<String, String> prefixes = new HashMap<>();
    private static final Set<String> signKeys = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> paid = new ConcurrentHashMap<>();
    private static final Map<String, String[]> transactions = new ConcurrentHashMap<>();
    private static final Map<String, String> otpSms = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static volatile JsonObject lastReport;
    private static volatile String lastRange;
    private static volatile boolean ignoreRange;
    private static final Set<String> unbought = ConcurrentHashMap.newKeySet();

    private BackendServer() {
    }

    /** Starts the server once (later calls return the same port) on 127.0.0.1 and the settings' port. */
    public static synchronized int start() {
        if (server != null) return server.getAddress().getPort();
        try {
            settings = new Properties();
            try (InputStream in = BackendServer.class.getResourceAsStream("/shwestream.properties")) {
                settings.load(in);
            }
            catalogue = new Catalogue(readData(), settings);
            prefixes.clear();
            for (String backend : BACKENDS) {
                prefixes.put(URI.create(settings.getProperty(backend + ".url")).getPath(), backend);
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port"))), 0);
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            return s.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Test only: the number counts as subscribed and as having bought every pay-per-view title from now. */
    public static void setPaid(String msisdn) {
        paid.put(msisdn, System.currentTimeMillis());
        unbought.remove(msisdn);
    }

    /** Test only: the number counts as subscribed but has bought no pay-per-view title. */
    public static void setSubscribed(String msisdn) {
        setPaid(msisdn);
        unbought.add(msisdn);
    }

    /** The last OTP the charging gateway sent to this number by SMS, or null. */
    public static String sentOtp(String msisdn) {
        return otpSms.get(msisdn);
    }

    /** The last body posted to update_download.php, as JSON text ("null" for none). */
    public static String lastDownloadReport() {
        return String.valueOf(lastReport);
    }

    /** The Range header of the last mp4 request ("" for none), or null. */
    public static String lastRange() {
        return lastRange;
    }

    /** Test only: mp4 requests get the whole file (200) whatever their Range, as some servers answer. */
    public static void ignoreRange(boolean ignore) {
        ignoreRange = ignore;
    }

    private static JsonObject readData() throws IOException {
        File file = new File("stubs/backend-data.json");
        InputStream in = Files.newInputStream(file.toPath());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            for (Map.Entry<String, String> p : prefixes.entrySet()) {
                if (path.startsWith(p.getKey())) {
                    route(ex, p.getValue(), path.substring(p.getKey().length()), query(ex.getRequestURI().getRawQuery()), body(ex));
                    return;
                }
            }
            send(ex, 404, "text/plain", "no backend at " + path);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String backend, String endpoint, Map<String, String> q, JsonObject b) throws IOException {
        if (backend.equals("server") && endpoint.startsWith("vod/")) {
            media(ex, endpoint.substring(4), q);
            return;
        }
        if (backend.equals("server") && endpoint.startsWith("img/")) {
            send(ex, 200, "image/png", Media.png(endpoint));
            return;
        }
        boolean vas = is(s(b, "api_user"), "he.user") && is(s(b, "api_password"), "vas.psw");
        boolean ad = is(s(b, "username"), "ad.user") && is(s(b, "password"), "ad.pswd");
        boolean cp = is(q.get("CpId"), "cg.cp.id") && is(q.get("CpPwd"), "cg.cp.pwd");
        switch (backend + " " + endpoint) {
            case "vas home":
                json(ex, vas, catalogue.home());
                break;
            case "vas search_list":
                json(ex, vas, catalogue.articles());
                break;
            case "vas category_list":
                json(ex, vas, catalogue.page("category", s(b, "category_id"), s(b, "page")));
                break;
            case "vas content_list":
                json(ex, vas, catalogue.page("section", s(b, "section_id"), s(b, "page")));
                break;
            case "vas child_list":
                json(ex, vas, catalogue.children(s(b, "content_id")));
                break;
            case "vas setting":
                json(ex, vas, catalogue.setting(s(b, "content_id")));
                break;
            case "vas app_noti":
                json(ex, vas, catalogue.notifications(s(b, "request_id")));
                break;
            case "vas subscribe_status":
                json(ex, vas, auth(null, "sub-enabled"));
                break;
            case "vas he":
                // No carrier network here, so header enrichment never identifies a number.
                json(ex, vas, auth("", ""));
                break;
            case "vas subscriber_info":
                // The app's placeholder for a number not known yet ("000...") is no subscriber: no status.
                String status = s(b, "phone").startsWith("000") ? "" : settings.getProperty(paid.containsKey(s(b, "phone")) ? "status.active" : "status.stopped");
                json(ex, vas, auth(status, s(b, "phone")));
                break;
            case "vas ppv_info":
                json(ex, vas, ppvInfo(unbought.contains(s(b, "phone")) ? null : paid.get(s(b, "phone"))));
                break;
            case "shwe mstream/check_user":
                boolean shwe = is(s(b, "username"), "user.name") && is(s(b, "password"), "password");
                json(ex, shwe, paid.containsKey(s(b, "msisdn")) ? auth("1", "active") : auth("0", settings.getProperty("cg.p.price")));
                break;
            case "vas gensign.php":
            case "server gensign.php":
                text(ex, ad, newSignKey());
                break;
            case "vas update_download.php":
            case "server update_download.php":
                if (ad) lastReport = b;
                text(ex, ad, "success");
                break;
            case "server bal/get.php":
                if (catalogue.hasStream(s(b, "stream"))) text(ex, true, catalogue.mediaBase + s(b, "stream"));
                else send(ex, 404, "text/plain", "unknown stream");
                break;
            case "login check_login.php":
                // A number not known yet ("000..." in the app) has no session to lose.
                String had = s(b, "msisdn").startsWith("000") ? null : sessions.putIfAbsent(s(b, "msisdn"), s(b, "token"));
                text(ex, true, had == null || had.equals(s(b, "token")) ? "yes" : "no");
                break;
            case "login update_login.php":
                sessions.put(s(b, "msisdn"), s(b, "token"));
                text(ex, true, "yes");
                break;
            case "api episodeDetails":
                json(ex, is(q.get("authToken"), "key"), catalogue.episodeDetails(q.get("permalink"), String.valueOf(q.get("limit")), newSignKey()));
                break;
            case "api getContentDetails":
                json(ex, is(q.get("authToken"), "key"), catalogue.cast(q.get("permalink")));
                break;
            case "api UpdateGoogleid":
                boolean key = is(s(b, "authToken"), "key");
                json(ex, key, new JsonObject());
                break;
            case "service CGRequest":
                if (cp) sendOtp(q.get("transID"), q.get("MSISDN"));
                cg(ex, cp, q.get("transID"), "0", "SUCCESS");
                break;
            case "service OTPRegenerateActionApp":
                String[] again = transactions.get(String.valueOf(q.get("transId")));
                boolean known = again != null && again[0].equals(q.get("msisdn"));
                if (known) sendOtp(q.get("transId"), q.get("msisdn"));
                cg(ex, true, q.get("transId"), known ? "0" : "1", known ? "SUCCESS" : "INVALID_TRANSACTION");
                break;
            case "service OTPValidateActionApp":
                validateOtp(ex, q);
                break;
            case "service CGUnsubscribe":
                boolean stopped = cp && paid.remove(String.valueOf(q.get("MSISDN"))) != null;
                cg(ex, cp, q.get("transId"), stopped ? "0" : "1", stopped ? "UNSUBSCRIPTION_REQ_SUBMITTED" : "NOT_SUBSCRIBED");
                break;
            default:
                send(ex, 404, "text/plain", "unknown endpoint " + endpoint);
        }
    }

    private static void sendOtp(String transId, String msisdn) {
        String otp = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        transactions.put(String.valueOf(transId), new String[]{msisdn, otp});
        otpSms.put(String.valueOf(msisdn), otp);
    }

    /** The OTP verifies only for its own transaction and number, and only a paid number (not one only subscribed) gets it charged. */
    private static void validateOtp(HttpExchange ex, Map<String, String> q) throws IOException {
        String transId = String.valueOf(q.get("transId"));
        String[] t = transactions.get(transId);
        if (t == null || !t[0].equals(q.get("msisdn"))) {
            cg(ex, true, transId, "1", "INVALID_TRANSACTION");
        } else if (!t[1].equals(q.get("Otp"))) {
            cg(ex, true, transId, "2", "INVALID_OTP");
        } else if (!paid.containsKey(t[0]) || unbought.contains(t[0])) {
            cg(ex, true, transId, "3", "INSUFFICIENT_BALANCE");
        } else {
            transactions.remove(transId);
            cg(ex, true, transId, "0", "Verified");
        }
    }

    private static JsonObject ppvInfo(Long boughtAt) {
        JsonObject o = new JsonObject();
        // The app reads "TRUE" as "not bought yet".
        o.addProperty("status", boughtAt == null ? "TRUE" : "FALSE");
        SimpleDateFormat gmt = new SimpleDateFormat("M/dd/yyyy H:mm:ss a", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        o.addProperty("start_at", boughtAt == null ? "" : gmt.format(new Date(boughtAt)));
        return o;
    }

    private static void media(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String sign = q.get("wmsAuthSign");
        Matcher dl = MP4.matcher(path);
        // Download links are also signed on the device (utils.Signature): SHA-256 of "key:name".
        if (sign == null || !signKeys.contains(sign) && !(dl.matches() && sign.equals(sha256(settings.getProperty("key") + ":" + dl.group(1))))) {
            send(ex, 403, "text/plain", "wmsAuthSign missing or unknown");
            return;
        }
        Matcher m;
        if ((m = MASTER.matcher(path)).matches() && catalogue.hasMedia(m.group(1))) {
            send(ex, 200, "application/vnd.apple.mpegurl", Media.master(sign));
        } else if ((m = VARIANT.matcher(path)).matches() && catalogue.hasMedia(m.group(1)) && quality(m)) {
            send(ex, 200, "application/vnd.apple.mpegurl", Media.variant(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), sign));
        } else if ((m = SEGMENT.matcher(path)).matches() && catalogue.hasMedia(m.group(1)) && quality(m)
                && Integer.parseInt(m.group(4)) < Media.SEGMENTS) {
            send(ex, 200, "video/mp2t", Media.segment(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))));
        } else if ((m = MP4.matcher(path)).matches() && catalogue.hasDownloadName(m.group(1)) && quality(m)) {
            mp4(ex, Media.mp4(m.group(1), Integer.parseInt(m.group(3))));
        } else {
            send(ex, 404, "text/plain", "no media at " + path);
        }
    }

    private static boolean quality(Matcher m) {
        return Media.isQuality(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    /** Whole file, or with "Range: bytes=a-b" (b optional, clamped to the end) the 206 part. */
    private static void mp4(HttpExchange ex, byte[] file) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Last-Modified", "Tue, 01 Dec 2026 00:00:00 GMT");
        String range = ex.getRequestHeaders().getFirst("Range");
        lastRange = range == null ? "" : range;
        if (range == null || ignoreRange || !range.startsWith("bytes=")) {
            send(ex, 200, "video/mp4", file);
            return;
        }
        String[] r = range.substring(6).split("-", 2);
        // A suffix range "bytes=-n" gives bytes 0 to n here, whereas HTTP means the last n bytes
        // of the file.
        int from = Catalogue.parseInt(r[0], 0);
        int to = r.length < 2 || r[1].trim().isEmpty() ? file.length - 1 : Math.min(file.length - 1, Catalogue.parseInt(r[1], 0));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", "range not satisfiable");
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, "video/mp4", Arrays.copyOfRange(file, from, to + 1));
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newSignKey() {
        String key = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        signKeys.add(key);
        return key;
    }

    private static JsonObject auth(String status, String message) {
        JsonObject o = new JsonObject();
        if (status != null) o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static void cg(HttpExchange ex, boolean ok, String transId, String code, String desc) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cgResponse><cgId>CG" + transId + "</cgId><transId>" + transId
                + "</transId><error_code>" + code + "</error_code><errorDesc>" + desc + "</errorDesc></cgResponse>";
        send(ex, ok ? 200 : 401, "text/xml", ok ? xml : "unauthorized");
    }

    private static void json(HttpExchange ex, boolean ok, JsonElement o) throws IOException {
        send(ex, ok ? 200 : 401, "application/json", ok ? GSON.toJson(o) : "{\"message\":\"unauthorized\"}");
    }

    private static void text(HttpExchange ex, boolean ok, String text) throws IOException {
        send(ex, ok ? 200 : 401, "text/plain", ok ? text : "unauthorized");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean is(String value, String settingKey) {
        return value != null && value.equals(settings.getProperty(settingKey));
    }

    private static String s(JsonObject o, String key) {
        return Catalogue.s(o, key);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        if (!text.startsWith("{")) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
