package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubbackend.StubBackend.Call;
import stubbackend.StubBackend.Reply;

/**
 * Stand-in backend area "companies": companies with their owner, members and member remarks,
 * join applications and their review, the four-step certification, the company switch, invite
 * QR sessions, the config parameters the certification screens pick from, and a small object
 * store in place of Aliyun OSS (STS credentials from stsResult; PutObject under oss/<bucket>/<key>
 * checked against them; the stored objects served back at the same path).
 * Seed: the companies in the seed members' currentCompany, plus stubs/backend/companies.json.
 */
public class CompanyApi implements StubBackend.Area {

    private static final String MM = "memberInfo/MemberManagementRpc/";
    private static final String CERT = "memberInfo/MemberEnterpriseCertificationRpc/";
    /** Fields of the certification forms copied onto the company record. */
    private static final String[] INFO_FIELDS = {"companyName", "legalPerson", "legalPersonIdCard",
            "mainBusiness", "managementNature", "contactNumber", "businessLicenceNum", "companyAddress",
            "detailHTML", "addrCode", "companyPosition", "businessLicencePhotoUrl", "legalPersonIdCardFront",
            "legalPersonIdCardBack", "authorizationPhotoUrl", "ifAuthorization"};

    private StubBackend backend;
    // ---- state (guarded by backend) ----
    private final Map<Integer, JsonObject> companies = new LinkedHashMap<>();
    /** companyId -> member ids, the owner first. */
    private final Map<Integer, List<Integer>> members = new LinkedHashMap<>();
    /** companyId -> memberId -> remark. */
    private final Map<Integer, Map<Integer, String>> remarks = new LinkedHashMap<>();
    /** Pending join requests {companyId, memberId, remark, createTime}. */
    private final List<JsonObject> applications = new ArrayList<>();
    private final Map<String, Integer> qrSessions = new LinkedHashMap<>();
    /** securityToken -> accessKeySecret. */
    private final Map<String, String> stsTokens = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private JsonObject config;
    private int nextCompanyId;

    @Override
    public void register(StubBackend backend) {
        this.backend = backend;
        backend.route(MM + "selectMyAndJoinCompany", this::selectMyAndJoinCompany);
        backend.route(MM + "queryCompanyAllApply", this::queryCompanyAllApply);
        backend.route(MM + "reviewApply", this::reviewApply);
        backend.route(MM + "updateCompanyAvatar", c -> updateField(c, "headUrl", "photoUrl"));
        backend.route(MM + "updateCompanyShortName", c -> updateField(c, "companyName", "companyName"));
        backend.route(MM + "updateMemberRemark", this::updateMemberRemark);
        backend.route(MM + "companyDeleteUser", this::companyDeleteUser);
        backend.route(MM + "switchCompany", this::switchCompany);
        backend.route(MM + "qrCodeKey", this::qrCodeKey);
        backend.route("PassportServer/getcompanySwitchList", this::getcompanySwitchList);
        backend.route(CERT + "addCompany", this::addCompany);
        backend.route(CERT + "updateCompany", c -> saveInfo(c, "companyInfoDto", -1));
        backend.route(CERT + "askForCompanyNameConfirm", c -> saveInfo(c, "companyInfoDto", 2));
        backend.route(CERT + "changeCompanyApproveInfo", c -> saveInfo(c, "dto", -1));
        backend.route(CERT + "findCompanyInfo", this::findCompanyInfo);
        backend.route("commonData/CommonRPCConfigRpc/selectCommonParameterDetailByCodes", this::configByCodes);
        backend.route("fileServer/StsRpc/stsResult", this::stsResult);
        backend.routePrefix("oss/", this::ossObject);
    }

    @Override
    public void reset(StubBackend backend, JsonObject seed) {
        synchronized (backend) {
            companies.clear();
            members.clear();
            remarks.clear();
            applications.clear();
            qrSessions.clear();
            stsTokens.clear();
            objects.clear();
            JsonObject own = backend.loadSeed("companies.json");
            for (JsonElement e : own.getAsJsonArray("members")) {
                backend.putMember(e.getAsJsonObject());
            }
            for (JsonObject m : backend.members()) {
                JsonElement current = m.get("currentCompany");
                if (current != null && current.isJsonObject()) {
                    JsonObject company = current.getAsJsonObject().deepCopy();
                    int id = company.get("companyId").getAsInt();
                    if (!companies.containsKey(id)) {
                        company.remove("currentCompany");
                        companies.put(id, company);
                        members.put(id, new ArrayList<>());
                    }
                    members.get(id).add(m.get("memberId").getAsInt());
                }
            }
            for (Map.Entry<String, JsonElement> e : own.getAsJsonObject("companies").entrySet()) {
                int id = Integer.parseInt(e.getKey());
                JsonObject company = companies.computeIfAbsent(id, k -> new JsonObject());
                company.addProperty("companyId", id);
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    company.add(f.getKey(), f.getValue());
                }
                JsonElement ids = company.remove("members");
                if (ids != null) {
                    members.put(id, new ArrayList<>());
                    for (JsonElement m : ids.getAsJsonArray()) {
                        members.get(id).add(m.getAsInt());
                        JsonArray joined = backend.member(m.getAsInt()).getAsJsonArray("companyDtoIDs");
                        if (!joined.contains(new JsonPrimitive(id))) {
                            joined.add(id);
                        }
                    }
                }
            }
            for (JsonElement e : own.getAsJsonArray("applications")) {
                applications.add(e.getAsJsonObject());
            }
            config = own.getAsJsonObject("config");
            nextCompanyId = 3001;
        }
    }

    // ------------------------------------------------------------------ state for tests and areas

    public JsonObject company(int companyId) {
        synchronized (backend) {
            JsonObject c = companies.get(companyId);
            return c == null ? null : c.deepCopy();
        }
    }

    public List<Integer> memberIds(int companyId) {
        synchronized (backend) {
            return new ArrayList<>(members.getOrDefault(companyId, new ArrayList<>()));
        }
    }

    public String remark(int companyId, int memberId) {
        synchronized (backend) {
            return remarks.getOrDefault(companyId, new LinkedHashMap<>()).get(memberId);
        }
    }

    /** A join request (the QR invite's verificationQrCode records one). */
    public void addApplication(int companyId, int memberId, String remark) {
        synchronized (backend) {
            JsonObject a = new JsonObject();
            a.addProperty("companyId", companyId);
            a.addProperty("memberId", memberId);
            a.addProperty("remark", remark);
            a.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            applications.add(a);
        }
    }

    public List<JsonObject> applications() {
        synchronized (backend) {
            return new ArrayList<>(applications);
        }
    }

    /** The company of an invite QR's sessionId, or null. */
    public Integer qrSessionCompany(String sessionId) {
        synchronized (backend) {
            return qrSessions.get(sessionId);
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** {} -> the companies the member owns or joined; mainCompany marks his current one. */
    private Reply selectMyAndJoinCompany(Call call) {
        synchronized (backend) {
            JsonObject me = backend.memberOf(call);
            if (me == null) {
                return StubBackend.loginExpired();
            }
            int myId = me.get("memberId").getAsInt();
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, List<Integer>> e : members.entrySet()) {
                if (e.getValue().contains(myId)) {
                    JsonObject c = summary(e.getKey());
                    c.addProperty("mainCompany", e.getKey() == currentCompanyId(me));
                    list.add(c);
                }
            }
            return Reply.ok(list);
        }
    }

    /**
     * {pageBean:{param:{companyId}, pageNum, pageSize}} -> {photoUrl, companyName, count, dtoList}:
     * pending applicants (add false), then the members other than the owner (add true).
     */
    private Reply queryCompanyAllApply(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            JsonObject page = call.body().getAsJsonObject("pageBean");
            int companyId = page.getAsJsonObject("param").get("companyId").getAsInt();
            if (!companies.containsKey(companyId)) {
                return refuse("企业不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : applications) {
                if (a.get("companyId").getAsInt() == companyId) {
                    rows.add(person(companyId, a.get("memberId").getAsInt(), a.get("createTime").getAsString(), false));
                }
            }
            List<Integer> ids = members.get(companyId);
            for (int id : ids.subList(1, ids.size())) {
                rows.add(person(companyId, id, null, true));
            }
            int size = page.get("pageSize").getAsInt();
            int from = Math.min(rows.size(), (page.get("pageNum").getAsInt() - 1) * size);
            JsonArray dtoList = new JsonArray();
            for (JsonObject r : rows.subList(from, Math.min(rows.size(), from + size))) {
                dtoList.add(r);
            }
            JsonObject data = summary(companyId);
            data.add("dtoList", dtoList);
            return Reply.ok(data);
        }
    }

    /** {companyId, memberId, confirm} -> agree makes the applicant a member; refuse drops the request. */
    private Reply reviewApply(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            int companyId = call.body().get("companyId").getAsInt();
            int memberId = call.body().get("memberId").getAsInt();
            JsonObject application = null;
            for (JsonObject a : applications) {
                if (a.get("companyId").getAsInt() == companyId && a.get("memberId").getAsInt() == memberId) {
                    application = a;
                }
            }
            if (application == null) {
                return refuse("没有该申请");
            }
            applications.remove(application);
            if (call.body().get("confirm").getAsBoolean() && !members.get(companyId).contains(memberId)) {
                members.get(companyId).add(memberId);
                backend.member(memberId).getAsJsonArray("companyDtoIDs").add(companyId);
            }
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {companyId, <key>} -> sets the company's field (short name, avatar). */
    private Reply updateField(Call call, String key, String field) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            JsonObject company = companies.get(call.body().get("companyId").getAsInt());
            if (company == null) {
                return refuse("企业不存在");
            }
            company.addProperty(field, call.str(key));
            for (JsonObject m : backend.members()) {
                if (currentCompanyId(m) == company.get("companyId").getAsInt()) {
                    m.getAsJsonObject("currentCompany").addProperty(field, call.str(key));
                }
            }
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {memberId, companyId, memberRemark} -> the member's remark in that company. */
    private Reply updateMemberRemark(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            int companyId = call.body().get("companyId").getAsInt();
            int memberId = call.body().get("memberId").getAsInt();
            if (!members.getOrDefault(companyId, new ArrayList<>()).contains(memberId)) {
                return refuse("该用户不是企业员工");
            }
            remarks.computeIfAbsent(companyId, k -> new LinkedHashMap<>()).put(memberId, call.str("memberRemark"));
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {listDto:{companyId, memberIds[]}} -> removes those members (never the owner). */
    private Reply companyDeleteUser(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            JsonObject dto = call.body().getAsJsonObject("listDto");
            int companyId = dto.get("companyId").getAsInt();
            List<Integer> ids = members.get(companyId);
            if (ids == null) {
                return refuse("企业不存在");
            }
            for (JsonElement e : dto.getAsJsonArray("memberIds")) {
                int id = e.getAsInt();
                if (id != ids.get(0) && ids.remove(Integer.valueOf(id))) {
                    backend.member(id).getAsJsonArray("companyDtoIDs").remove(new JsonPrimitive(companyId));
                    remarks.getOrDefault(companyId, new LinkedHashMap<>()).remove(id);
                }
            }
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {companyId} -> the member's current company becomes that one. */
    private Reply switchCompany(Call call) {
        synchronized (backend) {
            JsonObject me = backend.memberOf(call);
            if (me == null) {
                return StubBackend.loginExpired();
            }
            int companyId = call.body().get("companyId").getAsInt();
            if (!members.getOrDefault(companyId, new ArrayList<>()).contains(me.get("memberId").getAsInt())) {
                return refuse("您不在该企业中");
            }
            JsonObject current = companies.get(companyId).deepCopy();
            current.addProperty("currentCompany", true);
            me.add("currentCompany", current);
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {} -> CompanyKeyBean of each company of the member, currentCompany flagged. */
    private Reply getcompanySwitchList(Call call) {
        synchronized (backend) {
            JsonObject me = backend.memberOf(call);
            if (me == null) {
                return StubBackend.loginExpired();
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, List<Integer>> e : members.entrySet()) {
                if (e.getValue().contains(me.get("memberId").getAsInt())) {
                    JsonObject k = new JsonObject();
                    k.addProperty("companyId", e.getKey());
                    k.addProperty("companyName", companies.get(e.getKey()).get("companyName").getAsString());
                    k.addProperty("accountKey", "account-" + e.getKey());
                    k.addProperty("accountType", 2);
                    k.addProperty("currentCompany", e.getKey() == currentCompanyId(me));
                    list.add(k);
                }
            }
            return Reply.ok(list);
        }
    }

    /** {companyId} -> data = JSON text of the invite QR's parameters. */
    private Reply qrCodeKey(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            int companyId = call.body().get("companyId").getAsInt();
            if (!companies.containsKey(companyId)) {
                return refuse("企业不存在");
            }
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            qrSessions.put(sessionId, companyId);
            JsonObject params = new JsonObject();
            params.addProperty("sessionId", sessionId);
            params.addProperty("companyId", String.valueOf(companyId));
            return Reply.ok(new JsonPrimitive(params.toString()));
        }
    }

    /** {companyInfoDto} -> a new company owned by the member, not certified; data = its id. */
    private Reply addCompany(Call call) {
        synchronized (backend) {
            JsonObject me = backend.memberOf(call);
            if (me == null) {
                return StubBackend.loginExpired();
            }
            int id = nextCompanyId++;
            int myId = me.get("memberId").getAsInt();
            JsonObject company = new JsonObject();
            company.addProperty("companyId", id);
            company.addProperty("memberId", myId);
            company.addProperty("checkRealName", 0);
            company.addProperty("photoUrl", "");
            company.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            copyInfo(call.body().getAsJsonObject("companyInfoDto"), company);
            companies.put(id, company);
            List<Integer> ids = new ArrayList<>();
            ids.add(myId);
            members.put(id, ids);
            me.getAsJsonArray("companyDtoIDs").add(id);
            return Reply.ok(new JsonPrimitive(String.valueOf(id)));
        }
    }

    /**
     * updateCompany, askForCompanyNameConfirm (status 2: in review; its photos must be stored
     * objects) and changeCompanyApproveInfo: the owner's form fields onto his company.
     */
    private Reply saveInfo(Call call, String key, int checkRealName) {
        synchronized (backend) {
            JsonObject me = backend.memberOf(call);
            if (me == null) {
                return StubBackend.loginExpired();
            }
            JsonObject dto = call.body().getAsJsonObject(key);
            JsonObject company = companies.get(dto.get("companyId").getAsInt());
            if (company == null) {
                return refuse("企业不存在");
            }
            if (company.get("memberId").getAsInt() != me.get("memberId").getAsInt()) {
                return refuse("您不是企业管理员");
            }
            if (checkRealName == 2) {
                for (String photo : new String[]{"businessLicencePhotoUrl", "legalPersonIdCardFront", "legalPersonIdCardBack"}) {
                    if (!isStoredObject(dto.get(photo))) {
                        return refuse("照片未上传");
                    }
                }
                company.addProperty("checkRealName", 2);
            }
            copyInfo(dto, company);
            return Reply.ok(JsonNull.INSTANCE);
        }
    }

    /** {companyId} -> the company record. */
    private Reply findCompanyInfo(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            JsonObject company = companies.get(call.body().get("companyId").getAsInt());
            return company == null ? refuse("企业不存在") : Reply.ok(company.deepCopy());
        }
    }

    /** {codes[]} -> one list of {parmValue} per code, in order (empty for an unknown code). */
    private Reply configByCodes(Call call) {
        synchronized (backend) {
            JsonArray data = new JsonArray();
            for (JsonElement code : call.body().getAsJsonArray("codes")) {
                JsonArray list = new JsonArray();
                JsonElement values = config.get(code.getAsString());
                if (values != null) {
                    for (JsonElement v : values.getAsJsonArray()) {
                        JsonObject bean = new JsonObject();
                        bean.add("parmValue", v);
                        list.add(bean);
                    }
                }
                data.add(list);
            }
            return Reply.ok(data);
        }
    }

    /** {} -> temporary upload credentials for a logged-in member. */
    private Reply stsResult(Call call) {
        synchronized (backend) {
            if (backend.memberOf(call) == null) {
                return StubBackend.loginExpired();
            }
            JsonObject data = new JsonObject();
            String secret = UUID.randomUUID().toString();
            String token = UUID.randomUUID().toString();
            stsTokens.put(token, secret);
            data.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().substring(0, 8));
            data.addProperty("accessKeySecret", secret);
            data.addProperty("securityToken", token);
            data.addProperty("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .format(new Date(System.currentTimeMillis() + 3600_000L)));
            return Reply.ok(data);
        }
    }

    /**
     * PUT oss/<bucket>/<key>: stores the object when its V1 signature checks out with the STS
     * secret of its security token; GET serves it.
     */
    private Reply ossObject(Call call) throws Exception {
        String resource = call.path.substring("oss".length());
        synchronized (backend) {
            // Any method other than PUT is answered as a read here, so DELETE and HEAD also return
            // the object body. OSS deletes the object on DELETE and sends no body on HEAD.
            if ("PUT".equals(call.method)) {
                String secret = stsTokens.get(String.valueOf(call.header("x-oss-security-token")));
                String auth = call.header("Authorization");
                // The string to sign always has an empty Content-MD5 line and only the
                // x-oss-security-token header. OSS V1 signing puts any Content-MD5 that was sent
                // and every x-oss- header, sorted, into it. A client that sends those headers
                // fails here even with a signature OSS would accept.
                String toSign = "PUT\n\n" + call.header("Content-Type") + "\n" + call.header("Date") + "\n"
                        + "x-oss-security-token:" + call.header("x-oss-security-token") + "\n" + resource;
                // Only the part after the last colon is compared, so the AccessKeyId in "OSS
                // <id>:<signature>" is ignored. The expiration from stsResult and the Date header
                // are never checked either. OSS rejects an unknown key id, an expired STS token
                // and a Date too far from its own clock.
                if (secret == null || auth == null || !auth.endsWith(":" + sign(secret, toSign))) {
                    // Errors come back as plain text. OSS answers with an XML error document
                    // carrying the code and message.
                    return new Reply(403, "text/plain", "SignatureDoesNotMatch".getBytes(StandardCharsets.UTF_8));
                }
                objects.put(resource, call.bodyBytes);
                return new Reply(200, "text/plain", new byte[0]);
            }
            byte[] bytes = objects.get(resource);
            // Reads need no signature here, and the content type is guessed from a .png suffix.
            // OSS asks for a signature on objects that are not public-read and returns the
            // Content-Type given at upload.
            return bytes == null ? new Reply(404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8))
                    : new Reply(200, resource.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Reply refuse(String msg) {
        return Reply.envelope(StubBackend.CODE_FAIL, msg, JsonNull.INSTANCE);
    }

    private static String sign(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private boolean isStoredObject(JsonElement url) {
        String prefix = backend.baseUrl() + "oss";
        return url != null && !url.isJsonNull() && url.getAsString().startsWith(prefix)
                && objects.containsKey(url.getAsString().substring(prefix.length()));
    }

    private static int currentCompanyId(JsonObject member) {
        JsonElement c = member.get("currentCompany");
        return c != null && c.isJsonObject() ? c.getAsJsonObject().get("companyId").getAsInt() : 0;
    }

    private static void copyInfo(JsonObject from, JsonObject to) {
        for (String f : INFO_FIELDS) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
    }

    /** companyId, companyName, photoUrl and count (the members who joined by invitation). */
    private JsonObject summary(int companyId) {
        JsonObject company = companies.get(companyId);
        JsonObject c = new JsonObject();
        c.addProperty("companyId", companyId);
        c.add("companyName", company.get("companyName"));
        c.add("photoUrl", company.has("photoUrl") ? company.get("photoUrl") : new JsonPrimitive(""));
        c.addProperty("count", members.get(companyId).size() - 1);
        return c;
    }

    /** A CompanyApplyBean row of the member; add = already a member. */
    private JsonObject person(int companyId, int memberId, String createTime, boolean add) {
        JsonObject m = backend.member(memberId);
        JsonObject p = new JsonObject();
        p.addProperty("memberId", memberId);
        p.addProperty("companyId", companyId);
        p.add("nickName", m.get("nickName"));
        p.add("tel", m.get("tel"));
        p.add("photoUrl", m.get("photoUrl"));
        p.addProperty("createTime", createTime != null ? createTime : m.get("createTime").getAsString());
        p.addProperty("memberRemark", remarks.getOrDefault(companyId, new LinkedHashMap<>()).get(memberId));
        p.addProperty("add", add);
        return p;
    }
}
