/*
 * Routes each kuwo/ path and the music path to a handler. reset loads kuwo.json, indexes the songs
 * by itemid, publishes one WAV file per song through the backend, and clears all device, account,
 * SMS and order state. It must run before any request, because the handlers read seed and base.
 * Every kuwo/ handler goes through signed, which merges the query and body form fields. signed
 * answers 400 when appId, appKey or serialNumber is missing and 403 on a token mismatch, then runs
 * the handler under this object's lock, the same lock the test accessors take. An account is
 * created on first use of a mobile, by a code login or by bindDevice. devices then maps a
 * serialNumber to that mobile, while the order calls find the account by scanning for its
 * kuwoToken. Failures still return HTTP 200 with the error in the body's code field.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Kuwo music service the player library (com.iflytek.aiui.player) calls: device
 * activation, track links (a small WAV served under files/), SMS login binding a Kuwo account to the
 * device (serialNumber), user info, unbind, membership pay and product types, orders with their QR
 * code and status, lyric, playlists and albums; and the play-record log (GET music).
 * Requests are form posts carrying appId, appKey, serialNumber, timestamp and
 * token = md5(appId + appKey + timestamp); replies are Kuwo's {code: 200, msg, data, ...}.
 * Billing: orders stay unpaid.
 * Seed: stubs/backend/kuwo.json (songs with a vip flag, albums, playlists, pay and product types).
 */
public class KuwoApi implements StubBackend.Area {

    private JsonObject seed;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    /** device serialNumber -> mobile of the bound account */
    private final Map<String, String> devices = new HashMap<>();
    private final java.util.Set<String> activated = new java.util.HashSet<>();
    /** mobile -> account_data */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** mobile -> {code, tm} of the last SMS */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private long nextOrderId;
    private int playRecords;
    private String base;
    private final Random random = new Random();

    @Override
    public void register(StubBackend backend) {
        backend.route("kuwo/active", this::active);
        backend.route("kuwo/tranklink", this::tranklink);
        backend.route("kuwo/sendsms", this::sendSms);
        backend.route("kuwo/login", this::login);
        backend.route("kuwo/userInfo", this::userInfo);
        backend.route("kuwo/unbind", this::unbind);
        backend.route("kuwo/payType", call -> signed(call, p -> ok("payTypes", seed.get("payTypes"))));
        backend.route("kuwo/productType", call -> signed(call, p -> ok("productTypes", seed.get("productTypes"))));
        backend.route("kuwo/isNopassOrRenewal", this::isNopassOrRenewal);
        backend.route("kuwo/orderAndpay", this::orderAndPay);
        backend.route("kuwo/orderStatus", this::orderStatus);
        backend.route("kuwo/get_lyric", this::lyric);
        backend.route("kuwo/playlist/recommend", this::recommendPlaylists);
        backend.route("kuwo/playlist/getMusicByPid", this::playlistSongs);
        backend.route("kuwo/artist/artist_album", this::artistAlbums);
        backend.route("kuwo/album/music", this::albumSongs);
        backend.route("music", this::playRecord);
    }

    @Override
    public synchronized void reset(StubBackend backend, JsonObject unused) {
        seed = backend.loadSeed("kuwo.json");
        base = backend.baseUrl();
        songs.clear();
        for (JsonElement e : seed.getAsJsonArray("songs")) {
            JsonObject song = e.getAsJsonObject();
            songs.put(song.get("itemid").getAsString(), song);
            backend.putFile("kuwo_" + song.get("itemid").getAsString() + ".wav", silentWav());
        }
        devices.clear();
        activated.clear();
        accounts.clear();
        smsCodes.clear();
        orders.clear();
        nextOrderId = 7001;
        playRecords = 0;
    }

    // ------------------------------------------------------------------ state for tests

    /** The code of the last SMS sent to mobile, or null. */
    public synchronized String smsCode(String mobile) {
        String[] sms = smsCodes.get(mobile);
        return sms == null ? null : sms[0];
    }

    /** Binds a new account of mobile (not a member) to the device, as an SMS login would. */
    public synchronized void bindDevice(String serialNumber, String mobile) {
        account(mobile);
        devices.put(serialNumber, mobile);
    }

    /** The order with id orderId ({orderId, status, productType, payType, mobile}), or null. */
    public synchronized JsonObject order(long orderId) {
        JsonObject order = orders.get(orderId);
        return order == null ? null : order.deepCopy();
    }

    public synchronized Iterable<Long> orderIds() {
        return new java.util.ArrayList<>(orders.keySet());
    }

    public synchronized int playRecords() {
        return playRecords;
    }

    // ------------------------------------------------------------------ endpoints

    private interface Signed {
        StubBackend.Reply handle(Map<String, String> params) throws Exception;
    }

    /** Checks the common parameters and the token, then runs handler under this area's lock. */
    private StubBackend.Reply signed(StubBackend.Call call, Signed handler) throws Exception {
        Map<String, String> p = params(call);
        String appId = p.getOrDefault("appId", "");
        String appKey = p.getOrDefault("appKey", "");
        String timestamp = p.getOrDefault("timestamp", "");
        if (appId.isEmpty() || appKey.isEmpty() || p.getOrDefault("serialNumber", "").isEmpty()) {
            return fail(400, "缺少公共参数");
        }
        if (!md5(appId + appKey + timestamp).equals(p.get("token"))) {
            return fail(403, "token校验失败");
        }
        synchronized (this) {
            return handler.handle(p);
        }
    }

    private StubBackend.Reply active(StubBackend.Call call) throws Exception {
        return signed(call, p -> activated.add(p.get("serialNumber"))
                ? kuwo(new JsonObject()) : fail(400, "该设备已被激活"));
    }

    private StubBackend.Reply tranklink(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject song = songs.get(p.getOrDefault("itemid", ""));
            if (song == null) {
                return fail(404, "歌曲不存在");
            }
            if (song.get("vip").getAsBoolean()) {
                JsonObject account = deviceAccount(p);
                if (account == null) {
                    return fail(401, "该歌曲需要登录酷我账号");
                }
                if (!account.get("is_vip").getAsBoolean()) {
                    return fail(402, "该歌曲需要开通会员");
                }
            }
            JsonObject link = new JsonObject();
            link.addProperty("itemid", song.get("itemid").getAsString());
            link.addProperty("source", "kuwo");
            // Every song's link points at the same one-second silent WAV written in reset, not at
            // the track's own audio as a real Kuwo track link would.
            link.addProperty("audiopath", base + "files/kuwo_" + song.get("itemid").getAsString() + ".wav");
            link.addProperty("expiretime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            JsonArray data = new JsonArray();
            data.add(link);
            return ok("data", data);
        });
    }

    private StubBackend.Reply sendSms(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail(400, "手机号格式不正确");
            }
            // No SMS is sent here: the six-digit code is only stored with its tm, and tests read
            // it through smsCode, where the real service texts it to the phone.
            String code = String.format("%06d", random.nextInt(1000000));
            String tm = String.valueOf(System.currentTimeMillis());
            smsCodes.put(mobile, new String[]{code, tm});
            JsonObject data = new JsonObject();
            data.addProperty("tm", tm);
            return ok("data", data);
        });
    }

    private StubBackend.Reply login(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            String mobile = p.getOrDefault("mobile", "");
            String[] sms = smsCodes.get(mobile);
            if (sms == null || !sms[0].equals(p.get("code")) || !sms[1].equals(p.get("tm"))) {
                return fail(400, "验证码错误");
            }
            smsCodes.remove(mobile);
            devices.put(p.get("serialNumber"), mobile);
            JsonObject data = new JsonObject();
            data.addProperty("s", URLEncoder.encode(account(mobile).get("token").getAsString(), "UTF-8"));
            return ok("data", data);
        });
    }

    private StubBackend.Reply userInfo(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject accountData = deviceAccount(p);
            if (accountData == null) {
                return fail(401, "设备未绑定酷我账号");
            }
            JsonObject account = new JsonObject();
            account.addProperty("type", "kuwo");
            account.add("account_data", accountData.deepCopy());
            return ok("account", account);
        });
    }

    private StubBackend.Reply unbind(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            devices.remove(p.get("serialNumber"));
            return kuwo(new JsonObject());
        });
    }

    private StubBackend.Reply isNopassOrRenewal(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            if (tokenAccount(p) == null) {
                return fail(401, "kuwoToken无效");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            data.addProperty("sign_date", "");
            return ok("data", data);
        });
    }

    private StubBackend.Reply orderAndPay(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject account = tokenAccount(p);
            if (account == null) {
                return fail(401, "kuwoToken无效");
            }
            JsonObject product = find(seed.getAsJsonArray("productTypes"), "productType", p.get("productType"));
            if (product == null || find(seed.getAsJsonArray("payTypes"), "payType", p.get("payType")) == null) {
                return fail(400, "产品或支付方式不存在");
            }
            long orderId = nextOrderId++;
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("status", 0);
            order.addProperty("productType", p.get("productType"));
            order.addProperty("payType", p.get("payType"));
            order.addProperty("mobile", account.get("mobile").getAsString());
            orders.put(orderId, order);
            JsonObject data = new JsonObject();
            data.addProperty("payOrderId", "P" + orderId);
            data.addProperty("orderId", orderId);
            data.addProperty("price", Float.parseFloat(product.get("price").getAsString()));
            data.addProperty("qrcode", URLEncoder.encode(base + "kuwo/pay?orderId=" + orderId + "&payType="
                    + p.get("payType"), "UTF-8"));
            return ok("data", data);
        });
    }

    private StubBackend.Reply orderStatus(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject order;
            try {
                order = orders.get(Long.parseLong(p.getOrDefault("orderId", "")));
            } catch (NumberFormatException e) {
                order = null;
            }
            if (order == null) {
                return fail(404, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("status", order.get("status"));
            return ok("data", data);
        });
    }

    private StubBackend.Reply lyric(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject song = songs.get(p.getOrDefault("itemid", ""));
            if (song == null) {
                return fail(404, "歌曲不存在");
            }
            JsonObject data = new JsonObject();
            data.add("lyric", song.get("lyric"));
            return ok("data", data);
        });
    }

    private StubBackend.Reply recommendPlaylists(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("playlists")) {
                JsonObject playlist = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", playlist.get("id"));
                item.add("title", playlist.get("title"));
                item.add("info", playlist.get("info"));
                item.addProperty("musicnum", playlist.getAsJsonArray("songs").size());
                item.addProperty("pic", "");
                item.addProperty("playNum", 0);
                item.addProperty("favorcnt", 0);
                list.add(item);
            }
            return ok("data", page(list, p));
        });
    }

    private StubBackend.Reply playlistSongs(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject playlist = find(seed.getAsJsonArray("playlists"), "id", p.get("pid"));
            return playlist == null ? fail(404, "歌单不存在") : ok("data", page(songList(playlist), p));
        });
    }

    private StubBackend.Reply albumSongs(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonObject album = find(seed.getAsJsonArray("albums"), "id", p.get("id"));
            return album == null ? fail(404, "专辑不存在") : ok("data", page(songList(album), p));
        });
    }

    private StubBackend.Reply artistAlbums(StubBackend.Call call) throws Exception {
        return signed(call, p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("artistId").getAsString().equals(p.get("id"))) {
                    JsonObject item = album.deepCopy();
                    item.remove("songs");
                    item.addProperty("musicNum", album.getAsJsonArray("songs").size());
                    list.add(item);
                }
            }
            // sort 1 (new) lists the latest release first
            if ("1".equals(p.get("sort"))) {
                JsonArray reversed = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) {
                    reversed.add(list.get(i));
                }
                list = reversed;
            }
            return ok("data", page(list, p));
        });
    }

    /** GET music?appId&token&timestamp&resourceId&playTime...: one play record of the player library's logger. */
    private StubBackend.Reply playRecord(StubBackend.Call call) throws Exception {
        Map<String, String> p = params(call);
        if (p.getOrDefault("appId", "").isEmpty() || p.getOrDefault("resourceId", "").isEmpty()) {
            return fail(400, "缺少参数");
        }
        synchronized (this) {
            playRecords++;
        }
        return kuwo(new JsonObject());
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> {
            JsonObject a = new JsonObject();
            a.addProperty("mobile", m);
            a.addProperty("username", "酷我用户" + m.substring(m.length() - 4));
            a.addProperty("token", "kw" + UUID.randomUUID().toString().replace("-", ""));
            a.addProperty("is_vip", false);
            a.addProperty("vip_type", "");
            a.addProperty("expire_at", -1);
            a.addProperty("avatar_url", "");
            a.addProperty("info", "");
            return a;
        });
    }

    private JsonObject deviceAccount(Map<String, String> p) {
        String mobile = devices.get(p.get("serialNumber"));
        return mobile == null ? null : accounts.get(mobile);
    }

    private JsonObject tokenAccount(Map<String, String> p) {
        for (JsonObject a : accounts.values()) {
            if (a.get("token").getAsString().equals(p.get("kuwoToken"))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject songList(JsonObject holder) {
        JsonArray list = new JsonArray();
        for (JsonElement id : holder.getAsJsonArray("songs")) {
            JsonObject song = songs.get(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", Long.parseLong(song.get("itemid").getAsString()));
            item.add("name", song.get("name"));
            item.add("artist", song.get("artist"));
            item.add("artistId", song.get("artistId"));
            item.add("albumId", song.get("albumid"));
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("canTryListen", song.get("vip").getAsBoolean() ? 0 : 1);
            item.add("payInfo", payInfo);
            list.add(item);
        }
        JsonObject songList = new JsonObject();
        songList.add("list", list);
        return songList;
    }

    /** {total, list} of the page pn (from 0) of rn items (10 unless given). */
    private static JsonObject page(JsonElement all, Map<String, String> p) {
        JsonArray list = all.isJsonArray() ? all.getAsJsonArray() : all.getAsJsonObject().getAsJsonArray("list");
        int pn = parseInt(p.get("pn"), 0);
        int rn = parseInt(p.get("rn"), 10);
        JsonArray part = new JsonArray();
        for (int i = pn * rn; i < list.size() && i < (pn + 1) * rn; i++) {
            part.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", String.valueOf(list.size()));
        page.add("list", part);
        return page;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubBackend.Reply ok(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return kuwo(body);
    }

    private static StubBackend.Reply kuwo(JsonObject body) {
        body.addProperty("code", 200);
        body.addProperty("msg", "成功");
        body.addProperty("curTime", System.currentTimeMillis());
        return StubBackend.Reply.json(200, body);
    }

    private static StubBackend.Reply fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return StubBackend.Reply.json(200, body);
    }

    /** Form fields of the body and the query string. */
    private static Map<String, String> params(StubBackend.Call call) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String text : new String[]{call.query, call.bodyText}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String md5(String s) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    private static byte[] silentWav() {
        int samples = 8000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }
}
