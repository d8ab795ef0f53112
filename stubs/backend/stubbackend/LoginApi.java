// Stand-in for the backend's login endpoints (memberInfo/MemberAppLoginRpc, MemberLoginRpc): not the
// real server. Password login against the MD5 the app sends, verification codes (printed to this
// server's log instead of sent by SMS; the last code sent to a phone is the only valid one and a
// login, reset or binding uses it up), the forgotten-password reset, and WeChat sign-in: the
// WeChat side hands out one-time auth codes (weChatAuthCode), an unbound WeChat account gets a temp
// code (result 3) to bind a phone with. Seed: stubs/backend/login.json.
package stubbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubbackend.StubBackend.Call;
import stubbackend.StubBackend.Reply;

public class LoginApi implements StubBackend.Area {

    public static final int CODE_BIND_PHONE = 3;

    private StubBackend backend;
    /** memberId -> MD5 of the password (lower-case hex, as the app sends it). */
    private final Map<Integer, String> passwords = new HashMap<>();
    /** phone -> the last code sent to it. */
    private final Map<String, String> codes = new HashMap<>();
    /** WeChat auth code -> WeChat account (openid); each code works once. */
    private final Map<String, String> weChatCodes = new HashMap<>();
    /** openid -> memberId of the bound member. */
    private final Map<String, Integer> weChatBound = new HashMap<>();
    /** weChatTempCode -> openid waiting for a phone. */
    private final Map<String, String> weChatTemp = new HashMap<>();
    private final Random random = new Random();

    @Override
    public void register(StubBackend backend) {
        this.backend = backend;
        route("memberInfo/MemberAppLoginRpc/loginAppPassword", this::loginAppPassword);
        route("memberInfo/MemberLoginRpc/sendLoginVerify", call -> sendCode(call, true));
        route("memberInfo/MemberAppLoginRpc/loginAppSms", this::loginAppSms);
        route("memberInfo/MemberLoginRpc/sendRegisterVerify", this::sendRegisterVerify);
        route("memberInfo/MemberLoginRpc/verifyCodeIsCorrect", this::verifyCodeIsCorrect);
        route("memberInfo/MemberLoginRpc/sendChangePassVerify", call -> sendCode(call, true));
        route("memberInfo/MemberAppLoginRpc/forgotPassword", this::forgotPassword);
        route("memberInfo/MemberLoginRpc/regiestMemberWeixin", this::regiestMemberWeixin);
        route("memberInfo/MemberLoginRpc/sendBandWeChatPhoneVerify", this::sendBandWeChatPhoneVerify);
        route("memberInfo/MemberLoginRpc/bandWeChatPhone", this::bandWeChatPhone);
    }

    /** Handlers run under the backend's lock, as its own endpoints do. */
    private void route(String path, StubBackend.Handler handler) {
        backend.route(path, call -> {
            synchronized (backend) {
                return handler.handle(call);
            }
        });
    }

    @Override
    public void reset(StubBackend backend, JsonObject seed) {
        JsonObject login = backend.loadSeed("login.json");
        passwords.clear();
        for (Map.Entry<String, JsonElement> e : login.getAsJsonObject("passwords").entrySet()) {
            passwords.put(Integer.valueOf(e.getKey()), md5(e.getValue().getAsString()));
        }
        weChatBound.clear();
        for (Map.Entry<String, JsonElement> e : login.getAsJsonObject("weChatBound").entrySet()) {
            weChatBound.put(e.getKey(), e.getValue().getAsInt());
        }
        codes.clear();
        weChatCodes.clear();
        weChatTemp.clear();
    }

    /** The last code sent to the phone (what the user reads in the SMS), or null. */
    public String lastCode(String phone) {
        synchronized (backend) {
            return codes.get(phone);
        }
    }

    /** What WeChat hands the app after the user allows sign-in with the account openId. */
    public String weChatAuthCode(String openId) {
        synchronized (backend) {
            String code = "wx" + UUID.randomUUID().toString().replace("-", "");
            weChatCodes.put(code, openId);
            return code;
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** {phone, password: MD5, deviceId, deviceType} -> login data. */
    private Reply loginAppPassword(Call call) {
        JsonObject member = memberByTel(call.str("phone"));
        String password = call.str("password");
        if (member == null || password == null
                || !password.equalsIgnoreCase(passwords.get(member.get("memberId").getAsInt()))) {
            return refuse("账号或密码错误");
        }
        return Reply.ok(loginData(member));
    }

    /** {phone}: sendLoginVerify and sendChangePassVerify, for a registered phone. */
    private Reply sendCode(Call call, boolean registered) {
        String phone = call.str("phone");
        if (phone == null || phone.length() != 11) {
            return refuse("请输入正确的手机号");
        }
        if (registered && memberByTel(phone) == null) {
            return refuse("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub backend] /" + call.path + " code for " + phone + ": " + code);
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** {phone} of a number not yet registered (a new phone). */
    private Reply sendRegisterVerify(Call call) {
        if (memberByTel(call.str("phone")) != null) {
            return refuse("该手机号已注册");
        }
        return sendCode(call, false);
    }

    /** {phone, verifyCode, deviceId, deviceType} -> login data. */
    private Reply loginAppSms(Call call) {
        JsonObject member = memberByTel(call.str("phone"));
        if (member == null) {
            return refuse("该手机号未注册");
        }
        if (!useCode(call)) {
            return refuse("验证码错误");
        }
        return Reply.ok(loginData(member));
    }

    /** {phone, verifyCode}: checks the code without using it up (forgotPassword sends it again). */
    private Reply verifyCodeIsCorrect(Call call) {
        String code = codes.get(call.str("phone"));
        if (code == null || !code.equals(call.str("verifyCode"))) {
            return refuse("验证码错误");
        }
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** {phone, verifyCode, password: MD5}: sets the new password. */
    private Reply forgotPassword(Call call) {
        JsonObject member = memberByTel(call.str("phone"));
        if (member == null) {
            return refuse("该手机号未注册");
        }
        if (call.str("password") == null) {
            return refuse("请输入新密码");
        }
        if (!useCode(call)) {
            return refuse("验证码错误");
        }
        passwords.put(member.get("memberId").getAsInt(), call.str("password").toLowerCase());
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** {code, deviceId, deviceType}: login data for a bound account, else result 3 with weChatTempCode. */
    private Reply regiestMemberWeixin(Call call) {
        String openId = weChatCodes.remove(String.valueOf(call.str("code")));
        if (openId == null) {
            return refuse("微信授权失败，请重试");
        }
        Integer memberId = weChatBound.get(openId);
        if (memberId != null && backend.member(memberId) != null) {
            return Reply.ok(loginData(backend.member(memberId)));
        }
        String tempCode = UUID.randomUUID().toString().replace("-", "");
        weChatTemp.put(tempCode, openId);
        JsonObject data = new JsonObject();
        data.addProperty("weChatTempCode", tempCode);
        return Reply.envelope(CODE_BIND_PHONE, "请绑定手机号", data);
    }

    /** {phone, weChatTempCode}: a code for the phone to bind. */
    private Reply sendBandWeChatPhoneVerify(Call call) {
        if (!weChatTemp.containsKey(String.valueOf(call.str("weChatTempCode")))) {
            return refuse("微信授权已失效，请重新登录");
        }
        return sendCode(call, false);
    }

    /** {phone, verifyCode, deviceId, deviceType, weChatTempCode}: binds (a new member if the phone is new). */
    private Reply bandWeChatPhone(Call call) {
        String tempCode = String.valueOf(call.str("weChatTempCode"));
        String openId = weChatTemp.get(tempCode);
        if (openId == null) {
            return refuse("微信授权已失效，请重新登录");
        }
        if (!useCode(call)) {
            return refuse("验证码错误");
        }
        weChatTemp.remove(tempCode);
        String phone = call.str("phone");
        JsonObject member = memberByTel(phone);
        if (member == null) {
            int id = 10001;
            for (JsonObject m : backend.members()) {
                id = Math.max(id, m.get("memberId").getAsInt() + 1);
            }
            member = new JsonObject();
            member.addProperty("memberId", id);
            member.addProperty("tel", phone);
            member.addProperty("nickName", "微信用户");
            member.addProperty("sex", 0);
            member.addProperty("photoUrl", "");
            member.addProperty("realNameStatus", 0);
            member.addProperty("remark", "");
            backend.putMember(member);
        }
        weChatBound.put(openId, member.get("memberId").getAsInt());
        return Reply.ok(loginData(member));
    }

    // ------------------------------------------------------------------ helpers

    private boolean useCode(Call call) {
        return useCode(call.str("phone"), call.str("verifyCode"));
    }

    /** The code is the last one sent to the phone: true, and it is used up (other areas' endpoints too). */
    public boolean useCode(String phone, String code) {
        synchronized (backend) {
            String sent = codes.get(phone);
            if (sent == null || !sent.equals(code)) {
                return false;
            }
            codes.remove(phone);
            return true;
        }
    }

    private JsonObject memberByTel(String phone) {
        for (JsonObject m : backend.members()) {
            if (m.has("tel") && m.get("tel").getAsString().equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** LoginResult.data: a new token, wyToken and the member. */
    private JsonObject loginData(JsonObject member) {
        int id = member.get("memberId").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("token", backend.issueToken(id));
        data.addProperty("wyToken", "wy-" + id);
        data.addProperty("tokenOutTime", 7 * 24 * 3600);
        data.add("member", member.deepCopy());
        return data;
    }

    private static Reply refuse(String message) {
        return Reply.envelope(StubBackend.CODE_FAIL, message, JsonNull.INSTANCE);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
