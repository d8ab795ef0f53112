// Stand-in for the app's REST backend (the hosts behind HttpClient.BASE_URL / BASE_URL2 and
// GardenConstant.BASE_WEB_URL), used in environment 3 (-Dcourtyard.environment=3): not the real
// server. It answers the endpoints the app calls with the {resultCode, resultMsg, data} envelope,
// keeps its state in memory (seeded from stubs/backend/seed.json) and serves generated files
// (ad images, update apk) and a small H5 page. Binds 127.0.0.1 only.
package stubbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubBackend {

    /** The seed file, relative to the project dir (the working directory of tests and runs). */
    public static final String SEED_PATH = "stubs/backend/seed.json";
    public static final int DEFAULT_PORT = 8088;

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 0;
    public static final int CODE_LOGIN_TIMEOUT = 1001;

    /** Handles one request; returns the reply to send. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /**
     * A group of endpoints with its own state, in its own file beside this one: it registers its
     * routes once and is reset with the backend (seed is seed.json; area files may load their own).
     */
    public interface Area {
        void register(StubBackend backend);

        void reset(StubBackend backend, JsonObject seed);
    }

    /** One incoming request: path (without the leading '/'), headers, JSON body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final HttpExchange exchange;
        public final String bodyText;
        /** The body as sent (uploads are binary). */
        public final byte[] bodyBytes;
        private JsonObject body;

        Call(HttpExchange exchange, String path, byte[] bodyBytes) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = exchange.getRequestURI().getRawQuery();
            this.bodyBytes = bodyBytes;
            this.bodyText = new String(bodyBytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object; an empty object when there is none or it is not an object. */
        public JsonObject body() {
            if (body == null) {
                body = new JsonObject();
                try {
                    JsonElement e = JsonParser.parseString(bodyText);
                    if (e != null && e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: keep the empty object
                }
            }
            return body;
        }

        public String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** What a handler sends back. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json;charset=UTF-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's envelope {resultCode, resultMsg, data} with HTTP 200. */
        public static Reply envelope(int code, String msg, JsonElement data) {
            return json(200, StubBackend.envelope(code, msg, data));
        }

        public static Reply ok(JsonElement data) {
            return envelope(CODE_SUCCESS, "成功", data);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;

    /** Exact paths (no leading '/') and path prefixes -> handler. Later endpoints go here. */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    // ---- state (guarded by this) ----
    private JsonObject seed;
    private final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private JsonArray startPage;
    private JsonObject latestVersion;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final Map<String, JsonObject> lastBodies = new LinkedHashMap<>();
    private final Map<String, Call> lastCalls = new LinkedHashMap<>();
    private final List<Area> areas = new ArrayList<>();

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        registerRoutes();
        reset();
    }

    /** Starts the backend on 127.0.0.1:port (0 picks a free port). */
    public static StubBackend start(int port) {
        try {
            StubBackend backend = new StubBackend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("stub backend cannot start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubBackend backend = start(port);
        System.out.println("stub backend on " + backend.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing table

    private void registerRoutes() {
        route("memberInfo/MemberQueryRpc/getMyInfo", this::getMyInfo);
        route("commonData/CommonRPCConfigRpc/queryTogetherData", this::queryTogetherData);
        route("commonData/CommonVersionRpc/selectAppLatestVersion", this::selectAppLatestVersion);
        routePrefix("files/", this::file);
        routePrefix("app_web/courtyard/", this::webPage);
        area(new QrApi());
        area(new LoginApi());
        area(new CompanyApi());
        area(new GardenApi());
        area(new SettingApi());
        area(new KuwoApi());
    }

    private void area(Area area) {
        areas.add(area);
        area.register(this);
    }

    /** The registered area of the given class (tests reach its state through it). */
    public synchronized <T extends Area> T area(Class<T> type) {
        for (Area a : areas) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new IllegalArgumentException("no area " + type.getName());
    }

    /** Adds or replaces the handler of an exact path (without the leading '/'). */
    public synchronized void route(String path, Handler handler) {
        routes.put(stripSlash(path), handler);
    }

    /** Adds or replaces the handler of every path starting with prefix. */
    public synchronized void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(stripSlash(prefix), handler);
    }

    private synchronized Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            String prefix = e.getKey();
            if (path.startsWith(prefix) || (path + "/").equals(prefix)) {
                return e.getValue();
            }
        }
        return null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "";
        try {
            path = stripSlash(requestPath(ex.getRequestURI()));
            Call call = new Call(ex, path, readAll(ex.getRequestBody()));
            synchronized (this) {
                requestLog.add(path);
                lastBodies.put(path, call.body());
                lastCalls.put(path, call);
            }
            Handler handler = find(path);
            if (handler == null) {
                reply = Reply.json(404, envelope(CODE_FAIL, "接口不存在: /" + path, JsonNull.INSTANCE));
            } else {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            reply = Reply.json(500, envelope(CODE_FAIL, "服务器错误: " + e, JsonNull.INSTANCE));
        }
        send(ex, reply);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.bytes.length));
                ex.sendResponseHeaders(reply.status, -1);
            } else {
                ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.bytes);
                }
            }
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** memberInfo/MemberQueryRpc/getMyInfo {deviceId, deviceType} -> data = MemberBean. */
    private Reply getMyInfo(Call call) {
        synchronized (this) {
            JsonObject member = memberOf(call);
            if (member == null) {
                return loginExpired();
            }
            String deviceId = call.str("deviceId");
            if (deviceId != null) {
                member.addProperty("useDeviceID", deviceId);
            }
            String deviceType = call.str("deviceType");
            if (deviceType != null) {
                member.addProperty("useDeviceType", deviceType);
            }
            return Reply.ok(member.deepCopy());
        }
    }

    /** commonData/CommonRPCConfigRpc/queryTogetherData {code} -> data = [{jsonData, list[HomeAdBean]}]. */
    private Reply queryTogetherData(Call call) {
        String code = call.str("code");
        synchronized (this) {
            if ("APPStartPage".equals(code)) {
                return Reply.ok(startPage.deepCopy());
            }
        }
        return Reply.ok(new JsonArray());
    }

    /**
     * commonData/CommonVersionRpc/selectAppLatestVersion {versionNumber, clientType, versionType,
     * applicationType} -> data = the latest version record with hasUpdate = whether it is newer
     * than the client's versionNumber (an absent versionNumber counts as older).
     */
    private Reply selectAppLatestVersion(Call call) {
        String client = call.str("versionNumber");
        synchronized (this) {
            JsonObject data = latestVersion.deepCopy();
            boolean newer = client == null || compareVersion(data.get("versionNumber").getAsString(), client) > 0;
            data.addProperty("hasUpdate", newer);
            return Reply.envelope(CODE_SUCCESS, newer ? "发现新版本" : "已是最新版本", data);
        }
    }

    /** GET files/<name>: generated ad images and the update apk. */
    private Reply file(Call call) {
        String name = call.path.substring("files/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null) {
            return Reply.json(404, envelope(CODE_FAIL, "文件不存在: " + name, JsonNull.INSTANCE));
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    /** app_web/courtyard/ (the home H5; routes after '#' never reach the server). */
    private Reply webPage(Call call) {
        String html = "<!DOCTYPE html>\n"
                + "<html lang=\"zh-CN\">\n"
                + "<head>\n"
                + "<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>智慧庭院</title>\n"
                + "</head>\n"
                + "<body>\n"
                + "<h1 id=\"title\">庭院首页</h1>\n"
                + "<p id=\"version\">版本：未知</p>\n"
                + "<script>\n"
                + "  var el = document.getElementById('version');\n"
                + "  if (window.AndroidObj && window.AndroidObj.getVersion) {\n"
                + "    el.textContent = '版本：' + window.AndroidObj.getVersion();\n"
                + "  }\n"
                + "</script>\n"
                + "</body>\n"
                + "</html>\n";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers for endpoints

    /** The member of the request's token header, or null when it is missing or unknown. */
    public synchronized JsonObject memberOf(Call call) {
        String token = call.header("token");
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    public static Reply loginExpired() {
        return Reply.envelope(CODE_LOGIN_TIMEOUT, "登录已过期，请重新登录", JsonNull.INSTANCE);
    }

    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** Compares dotted versions numerically ("1.0.10" > "1.0.9"); a leading 'v' is ignored. */
    public static int compareVersion(String a, String b) {
        String[] pa = a.replaceFirst("^[vV]", "").split("[^0-9]+");
        String[] pb = b.replaceFirst("^[vV]", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ state accessors for tests

    public String baseUrl() {
        return base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Back to the seed: members, tokens, ads, latest version, generated files; clears the request log. */
    public synchronized void reset() {
        seed = loadSeed();
        members.clear();
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject m = withBase(e).getAsJsonObject();
            members.put(m.get("memberId").getAsInt(), m);
        }
        tokens.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tokens").entrySet()) {
            tokens.put(e.getKey(), e.getValue().getAsInt());
        }
        startPage = withBase(seed.getAsJsonArray("startPage")).getAsJsonArray();
        files.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            files.put(e.getKey(), solidPng(Color.decode(e.getValue().getAsString()), 360, 640));
        }
        JsonObject v = seed.getAsJsonObject("latestVersion");
        setLatestVersion(v.get("versionNumber").getAsString(), v.get("versionName").getAsString(),
                v.get("content").getAsString(), v.get("forceUpdate").getAsBoolean());
        requestLog.clear();
        lastBodies.clear();
        lastCalls.clear();
        for (Area a : areas) {
            a.reset(this, seed);
        }
    }

    /** Publishes a new latest version: generates its apk and updates downloadUrl, apkSize and md5. */
    public synchronized void setLatestVersion(String versionNumber, String content) {
        setLatestVersion(versionNumber, versionNumber, content, false);
    }

    public synchronized void setLatestVersion(String versionNumber, String versionName, String content,
                                              boolean forceUpdate) {
        String apkName = "courtyard-" + versionNumber + ".apk";
        byte[] apk = generateApk(versionNumber);
        files.put(apkName, apk);
        JsonObject v = new JsonObject();
        v.addProperty("versionNumber", versionNumber);
        v.addProperty("versionName", versionName);
        v.addProperty("content", content);
        v.addProperty("downloadUrl", base + "files/" + apkName);
        v.addProperty("forceUpdate", forceUpdate);
        v.addProperty("apkSize", apk.length);
        v.addProperty("md5", md5(apk));
        latestVersion = v;
    }

    /** A copy of the latest version record (without hasUpdate). */
    public synchronized JsonObject latestVersion() {
        return latestVersion.deepCopy();
    }

    /** A new token for an existing member (what a login would hand out). */
    public synchronized String issueToken(int memberId) {
        if (!members.containsKey(memberId)) {
            throw new IllegalArgumentException("no member " + memberId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, memberId);
        return token;
    }

    /** Forgets a token, so requests with it get 1001. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** The live member record (edits change what the backend answers); null when unknown. */
    public synchronized JsonObject member(int memberId) {
        return members.get(memberId);
    }

    /** The live member records, in memberId order of insertion. */
    public synchronized List<JsonObject> members() {
        return new ArrayList<>(members.values());
    }

    /** Adds or replaces a member record (its memberId is the key). */
    public synchronized void putMember(JsonObject member) {
        members.put(member.get("memberId").getAsInt(), member);
    }

    /** Adds or replaces a served file under files/<name>; returns its URL. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return base + "files/" + name;
    }

    /** Paths requested so far (no leading '/'), in order. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requestLog));
    }

    public synchronized int requestCount(String path) {
        return Collections.frequency(requestLog, stripSlash(path));
    }

    /** The JSON body of the last request to path, or null. */
    public synchronized JsonObject lastBody(String path) {
        JsonObject o = lastBodies.get(stripSlash(path));
        return o == null ? null : o.deepCopy();
    }

    /** The last request to path (its headers through header(name)), or null. */
    public synchronized Call lastCall(String path) {
        return lastCalls.get(stripSlash(path));
    }

    // ------------------------------------------------------------------ seed and generated files

    private static JsonObject loadSeed() {
        try {
            Path p = Paths.get(SEED_PATH);
            byte[] bytes;
            if (Files.exists(p)) {
                bytes = Files.readAllBytes(p);
            } else {
                try (InputStream in = StubBackend.class.getResourceAsStream("/seed.json")) {
                    if (in == null) {
                        throw new IOException("seed not found: " + p.toAbsolutePath() + " nor /seed.json on the class path");
                    }
                    bytes = readAll(in);
                }
            }
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another seed file beside seed.json (stubs/backend/<name>), with "{base}" replaced. */
    public JsonObject loadSeed(String name) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(SEED_PATH).resolveSibling(name));
            return withBase(JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of json with every "{base}" in its strings replaced by this server's base URL. */
    public JsonElement withBase(JsonElement json) {
        return JsonParser.parseString(GSON.toJson(json).replace("{base}", base));
    }

    private static byte[] solidPng(Color color, int width, int height) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * A small zip laid out like an apk (a manifest entry, a payload and the version). It is not
     * installable; it only gives the download a real file with a known size and md5.
     */
    private static byte[] generateApk(String versionNumber) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.ixrivo.courtyard\" android:versionName=\""
                    + versionNumber + "\"/>\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(versionNumber.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // incompressible payload so the download has a few progress steps
            byte[] payload = new byte[96 * 1024];
            new Random(versionNumber.hashCode()).nextBytes(payload);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(payload);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The path of the request target; "//a/b" stays a path (URI would read "a" as a host). */
    private static String requestPath(URI uri) {
        if (uri.getScheme() != null) {
            return uri.getPath();
        }
        String raw = uri.toString();
        int q = raw.indexOf('?');
        if (q >= 0) {
            raw = raw.substring(0, q);
        }
        int h = raw.indexOf('#');
        if (h >= 0) {
            raw = raw.substring(0, h);
        }
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return raw;
        }
    }

    private static String stripSlash(String path) {
        int i = 0;
        while (i < path.length() && path.charAt(i) == '/') {
            i++;
        }
        return path.substring(i);
    }
}
