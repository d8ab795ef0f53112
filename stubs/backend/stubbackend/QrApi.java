// Stand-in for the QR endpoints of the app's backend (not the real server): the QR code registry
// (AppServer/getAllList, AppserviceRpc/getByCode), the company behind an invitation
// (queryCompanyInfoOne) and join requests by invitation (verificationQrCode), both on the companies
// area (CompanyApi), where the company's owner reviews them, and devices by QR code
// (selectQrCodeDeviceInfo). Seed: qr.json.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stubbackend.StubBackend.Call;
import stubbackend.StubBackend.Reply;

public class QrApi implements StubBackend.Area {

    private StubBackend backend;
    private JsonArray apps;
    private JsonArray services;
    private JsonArray devices;

    @Override
    public void register(StubBackend backend) {
        this.backend = backend;
        route("AppServer/getAllList", this::getAllList);
        route("qrcode-service/qrcodeSystem/AppserviceRpc/getByCode", this::getByCode);
        route("memberInfo/MemberManagementRpc/queryCompanyInfoOne", this::queryCompanyInfoOne);
        route("memberInfo/MemberManagementRpc/verificationQrCode", this::verificationQrCode);
        route("gardenService/DeviceRpc/selectQrCodeDeviceInfo", this::selectQrCodeDeviceInfo);
    }

    /** The state is guarded by the backend's lock (reset runs under it too). */
    private void route(String path, StubBackend.Handler handler) {
        backend.route(path, call -> {
            synchronized (backend) {
                return handler.handle(call);
            }
        });
    }

    @Override
    public void reset(StubBackend backend, JsonObject seed) {
        JsonObject qr = backend.loadSeed("qr.json");
        apps = qr.getAsJsonArray("apps");
        services = qr.getAsJsonArray("services");
        devices = qr.getAsJsonArray("devices");
    }

    /** {appName, appCode, appStatus, controllerName}: the apps matching every non-empty field. */
    private Reply getAllList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : apps) {
            JsonObject app = e.getAsJsonObject();
            if (matches(app, call, "appName") && matches(app, call, "appCode") && matches(app, call, "appStatus")) {
                list.add(app.deepCopy());
            }
        }
        return Reply.ok(list);
    }

    /** By name {appServiceName, ...} or by code {appServiceCode, appCode}: one service. */
    private Reply getByCode(Call call) {
        for (JsonElement e : services) {
            JsonObject service = e.getAsJsonObject();
            if (matches(service, call, "appServiceName") && matches(service, call, "appServiceCode")
                    && matches(service, call, "appCode") && matches(service, call, "appServiceStatus")) {
                return Reply.ok(service.deepCopy());
            }
        }
        return Reply.envelope(StubBackend.CODE_FAIL, "二维码服务不存在", JsonNull.INSTANCE);
    }

    /** {companyId}: the company. */
    private Reply queryCompanyInfoOne(Call call) {
        JsonObject company = company(call.str("companyId"));
        if (company == null) {
            return Reply.envelope(StubBackend.CODE_FAIL, "企业不存在", JsonNull.INSTANCE);
        }
        return Reply.ok(company.deepCopy());
    }

    /** {memberId, sessionId, companyId, remark}: records the signed-in member's join request on an invite session of that company. */
    private Reply verificationQrCode(Call call) {
        JsonObject member = backend.memberOf(call);
        if (member == null) {
            return StubBackend.loginExpired();
        }
        String companyId = call.str("companyId");
        if (company(companyId) == null) {
            return Reply.envelope(StubBackend.CODE_FAIL, "企业不存在", JsonNull.INSTANCE);
        }
        CompanyApi companies = backend.area(CompanyApi.class);
        int id = Integer.parseInt(companyId);
        if (!Integer.valueOf(id).equals(companies.qrSessionCompany(call.str("sessionId")))) {
            return Reply.envelope(StubBackend.CODE_FAIL, "邀请二维码已失效", JsonNull.INSTANCE);
        }
        int memberId = member.get("memberId").getAsInt();
        if (companies.memberIds(id).contains(memberId)) {
            return Reply.envelope(StubBackend.CODE_FAIL, "您已是该企业成员", JsonNull.INSTANCE);
        }
        companies.addApplication(id, memberId, call.str("remark"));
        return Reply.ok(JsonNull.INSTANCE);
    }

    /** {deviceDto: {qrCode}}: the devices carrying that QR code. */
    private Reply selectQrCodeDeviceInfo(Call call) {
        JsonElement dto = call.body().get("deviceDto");
        JsonElement qrCode = dto != null && dto.isJsonObject() ? dto.getAsJsonObject().get("qrCode") : null;
        JsonArray list = new JsonArray();
        for (JsonElement e : devices) {
            if (qrCode != null && !qrCode.isJsonNull() && qrCode.getAsString().equals(e.getAsJsonObject().get("qrCode").getAsString())) {
                list.add(e.deepCopy());
            }
        }
        return Reply.ok(list);
    }

    private JsonObject company(String companyId) {
        return companyId == null ? null : backend.area(CompanyApi.class).company(Integer.parseInt(companyId));
    }

    /** The request leaves the field empty or out, or it equals the entry's. */
    private static boolean matches(JsonObject entry, Call call, String field) {
        String asked = call.str(field);
        if (asked == null || asked.isEmpty()) {
            return true;
        }
        JsonElement own = entry.get(field);
        return own != null && asked.equals(own.getAsString());
    }
}
