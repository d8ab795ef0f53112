// Stand-in backend, settings area: the logged-in member's nickname, avatar, phone change and logout,
// and the network systems of his current company (seeded from stubs/backend/settings.json). SMS
// codes are random, printed to the server's log and kept here until used.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Keeps at most one pending SMS code per phone number: each send overwrites the previous code, and
 * tests can read it through lastCode. changePhone takes the backend lock and then this object's
 * lock. It checks the old number's code here and the new number's code through LoginApi, and
 * removes the old code only when both checks pass. selectAllDeviceSystem counts only the seeded
 * systems of the member's company, with no current company counting as id 0. Page 2 of size 10
 * returns matches 10 to 19.
 */
public class SettingApi implements StubBackend.Area {

    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private JsonArray devices = new JsonArray();

    @Override
    public void register(StubBackend backend) {
        backend.route("memberInfo/MemberUpdateRpc/updateNickName", call -> updateMember(backend, call, "nickName", "nickName"));
        backend.route("memberInfo/MemberUpdateRpc/updateHeaderUrl", call -> updateMember(backend, call, "heardUrl", "photoUrl"));
        backend.route("memberInfo/MemberLoginRpc/loginMemberOut", call -> loginMemberOut(backend, call));
        backend.route("memberInfo/MemberLoginRpc/sendChangePhoneVerify", call -> sendChangePhoneVerify(backend, call));
        backend.route("memberInfo/MemberLoginRpc/changePhone", call -> changePhone(backend, call));
        backend.route("gardenService/DeviceSystemRpc/selectAllDeviceSystem", call -> selectAllDeviceSystem(backend, call));
    }

    @Override
    public synchronized void reset(StubBackend backend, JsonObject seed) {
        codes.clear();
        devices = backend.loadSeed("settings.json").getAsJsonArray("devices");
    }

    /** The last code sent to phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private static StubBackend.Reply refuse(String msg) {
        return StubBackend.Reply.envelope(StubBackend.CODE_FAIL, msg, JsonNull.INSTANCE);
    }

    private synchronized StubBackend.Reply sendCode(String phone) {
        if (phone == null || phone.length() != 11) {
            return refuse("手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub backend] SMS code for " + phone + ": " + code);
        return StubBackend.Reply.ok(JsonNull.INSTANCE);
    }


    /** {key} -> the member's field. */
    private StubBackend.Reply updateMember(StubBackend backend, StubBackend.Call call, String key, String field) {
        synchronized (backend) {
            JsonObject member = backend.memberOf(call);
            if (member == null) {
                return StubBackend.loginExpired();
            }
            String value = call.str(key);
            if (value == null || value.trim().isEmpty()) {
                return refuse("内容不能为空");
            }
            member.addProperty(field, value);
            return StubBackend.Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {} -> the request's token stops working. */
    private StubBackend.Reply loginMemberOut(StubBackend backend, StubBackend.Call call) {
        if (backend.memberOf(call) == null) {
            return StubBackend.loginExpired();
        }
        backend.expireToken(call.header("token"));
        return StubBackend.Reply.ok(JsonNull.INSTANCE);
    }

    /** {phone}: the member's own number only. */
    private StubBackend.Reply sendChangePhoneVerify(StubBackend backend, StubBackend.Call call) {
        JsonObject member = backend.memberOf(call);
        if (member == null) {
            return StubBackend.loginExpired();
        }
        if (!member.get("tel").getAsString().equals(call.str("phone"))) {
            return refuse("手机号与当前账号不符");
        }
        return sendCode(call.str("phone"));
    }

    /** {oldPhone, oldVerifyCode, newPhone, newVerifyCode} -> the member's tel is newPhone. */
    private StubBackend.Reply changePhone(StubBackend backend, StubBackend.Call call) {
        synchronized (backend) {
            JsonObject member = backend.memberOf(call);
            if (member == null) {
                return StubBackend.loginExpired();
            }
            String oldPhone = call.str("oldPhone");
            String newPhone = call.str("newPhone");
            if (!member.get("tel").getAsString().equals(oldPhone)) {
                return refuse("原手机号与当前账号不符");
            }
            for (JsonObject m : backend.members()) {
                if (m.get("tel").getAsString().equals(newPhone)) {
                    return refuse("该手机号已注册");
                }
            }
            synchronized (this) {
                if (!call.str("oldVerifyCode").equals(codes.get(oldPhone))) {
                    return refuse("原手机号验证码错误");
                }
                // the new number's code comes from sendRegisterVerify (LoginApi)
                if (!backend.area(LoginApi.class).useCode(newPhone, call.str("newVerifyCode"))) {
                    return refuse("新手机号验证码错误");
                }
                codes.remove(oldPhone);
            }
            member.addProperty("tel", newPhone);
            return StubBackend.Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {pageBean:{pageNum, pageSize}} -> that page of the current company's systems. */
    private StubBackend.Reply selectAllDeviceSystem(StubBackend backend, StubBackend.Call call) {
        JsonObject member = backend.memberOf(call);
        if (member == null) {
            return StubBackend.loginExpired();
        }
        JsonObject page = call.body().getAsJsonObject("pageBean");
        int pageNum = page.get("pageNum").getAsInt();
        int pageSize = page.get("pageSize").getAsInt();
        JsonElement current = member.get("currentCompany");
        int companyId = current == null || current.isJsonNull() ? 0
                : current.getAsJsonObject().get("companyId").getAsInt();
        JsonArray rows = new JsonArray();
        int index = 0;
        synchronized (this) {
            for (JsonElement e : devices) {
                if (e.getAsJsonObject().get("companyId").getAsInt() != companyId) {
                    continue;
                }
                if (index >= (pageNum - 1) * pageSize && index < pageNum * pageSize) {
                    rows.add(e.deepCopy());
                }
                index++;
            }
        }
        return StubBackend.Reply.ok(rows);
    }
}
