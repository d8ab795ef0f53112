// Stand-in for the backend's garden endpoints (not the real server): a member's accounts, the
// gardens with their members and warning switch, garden alarms and the alarm icons (SVG text),
// all in memory, seeded from stubs/backend/gardens.json.
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stubbackend.StubBackend.Call;
import stubbackend.StubBackend.Reply;

public class GardenApi implements StubBackend.Area {

    private JsonObject accounts;
    private JsonArray gardens;
    private JsonArray alarms;
    private JsonArray icons;

    @Override
    public void register(StubBackend backend) {
        backend.route("PassportServer/GetAccountList", call -> getAccountList(backend, call));
        backend.route("gardenService/GardenObjectRpc/selectGardenOne", call -> selectGardenOne(backend, call));
        backend.route("PassportServer/InsertDepMember", call -> insertDepMember(backend, call));
        backend.route("gardenService/GardenObjectRpc/selectGardenList", call -> selectGardenList(backend, call));
        backend.route("gardenService/GardenObjectRpc/gardenOpenWarning", call -> gardenOpenWarning(backend, call));
        backend.route("gardenService/GardenObjectRpc/selectGardenWarningMessage", call -> selectGardenWarningMessage(backend, call));
        backend.route("gardenService/BaseParameterRpc/selectBaseParameterIcons", call -> selectBaseParameterIcons(backend, call));
        backend.route("gardenService/BaseParameterRpc/selectUpdateBaseIcons", call -> selectUpdateBaseIcons(backend, call));
    }

    @Override
    public synchronized void reset(StubBackend backend, JsonObject seed) {
        JsonObject own = backend.loadSeed("gardens.json");
        accounts = own.getAsJsonObject("accounts");
        gardens = own.getAsJsonArray("gardens");
        alarms = own.getAsJsonArray("alarms");
        icons = own.getAsJsonArray("icons");
    }

    /** The stored garden of that id, or null (tests read its members and ifOpen). */
    public synchronized JsonObject garden(String objectId) {
        for (JsonElement e : gardens) {
            if (e.getAsJsonObject().get("object_id").getAsString().equals(objectId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized Reply getAccountList(StubBackend backend, Call call) {
        JsonObject member = backend.memberOf(call);
        if (member == null) {
            return StubBackend.loginExpired();
        }
        JsonArray list = accounts.getAsJsonArray(member.get("memberId").getAsString());
        JsonObject key = new JsonObject();
        key.add("accountList", list == null ? new JsonArray() : list.deepCopy());
        JsonArray data = new JsonArray();
        data.add(key);
        return Reply.ok(data);
    }


    private synchronized Reply selectGardenOne(StubBackend backend, Call call) {
        if (backend.memberOf(call) == null) {
            return StubBackend.loginExpired();
        }
        JsonObject garden = garden(call.str("objectId"));
        if (garden == null) {
            return Reply.envelope(StubBackend.CODE_FAIL, "园林不存在", JsonNull.INSTANCE);
        }
        return Reply.ok(view(garden));
    }

    private synchronized Reply insertDepMember(StubBackend backend, Call call) {
        if (backend.memberOf(call) == null) {
            return StubBackend.loginExpired();
        }
        JsonObject garden = garden(call.str("baseMainID"));
        if (garden == null) {
            return Reply.envelope(StubBackend.CODE_FAIL, "园林不存在", JsonNull.INSTANCE);
        }
        JsonElement memberId = call.body().get("memberID");
        JsonArray members = garden.getAsJsonArray("members");
        for (JsonElement m : members) {
            if (m.getAsInt() == memberId.getAsInt()) {
                return Reply.envelope(StubBackend.CODE_FAIL, "您已是该园林成员", JsonNull.INSTANCE);
            }
        }
        members.add(memberId.getAsInt());
        return Reply.envelope(StubBackend.CODE_SUCCESS, "加入成功", JsonNull.INSTANCE);
    }

    /** The member's gardens, a page of {"pageBean":{pageNum, pageSize}}, each with its alarm count. */
    private synchronized Reply selectGardenList(StubBackend backend, Call call) {
        JsonObject member = backend.memberOf(call);
        if (member == null) {
            return StubBackend.loginExpired();
        }
        int memberId = member.get("memberId").getAsInt();
        JsonArray mine = new JsonArray();
        for (JsonElement e : gardens) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) {
                if (m.getAsInt() == memberId) {
                    mine.add(view(e.getAsJsonObject()));
                    break;
                }
            }
        }
        return Reply.ok(page(mine, call.body().getAsJsonObject("pageBean")));
    }

    private synchronized Reply gardenOpenWarning(StubBackend backend, Call call) {
        if (backend.memberOf(call) == null) {
            return StubBackend.loginExpired();
        }
        JsonObject garden = garden(call.str("objectId"));
        if (garden == null) {
            return Reply.envelope(StubBackend.CODE_FAIL, "园林不存在", JsonNull.INSTANCE);
        }
        boolean open = call.body().get("ifOpen").getAsBoolean();
        garden.addProperty("ifOpen", open);
        return Reply.envelope(StubBackend.CODE_SUCCESS, open ? "预警已开启" : "预警已关闭", JsonNull.INSTANCE);
    }

    /** A garden's alarms, newest first as seeded: {"pageBean":{pageNum, pageSize, param:{object_id}}}. */
    private synchronized Reply selectGardenWarningMessage(StubBackend backend, Call call) {
        if (backend.memberOf(call) == null) {
            return StubBackend.loginExpired();
        }
        JsonObject pageBean = call.body().getAsJsonObject("pageBean");
        String objectId = pageBean.getAsJsonObject("param").get("object_id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : alarms) {
            if (e.getAsJsonObject().get("object_id").getAsString().equals(objectId)) {
                list.add(e.deepCopy());
            }
        }
        return Reply.ok(page(list, pageBean));
    }

    /** Icons of the named parameters; every icon for an empty list. */
    private synchronized Reply selectBaseParameterIcons(StubBackend backend, Call call) {
        JsonArray wanted = call.body().getAsJsonArray("baseParameters");
        JsonArray data = new JsonArray();
        for (JsonElement e : icons) {
            if (wanted == null || wanted.size() == 0 || wanted.contains(e.getAsJsonObject().get("imgKey"))) {
                data.add(icon(e.getAsJsonObject()));
            }
        }
        return Reply.ok(data);
    }

    /** Icons changed after updateTime ("yyyy-MM-dd HH:mm:ss" compares as text). */
    private synchronized Reply selectUpdateBaseIcons(StubBackend backend, Call call) {
        String since = call.str("updateTime");
        JsonArray data = new JsonArray();
        for (JsonElement e : icons) {
            if (since == null || e.getAsJsonObject().get("updateTime").getAsString().compareTo(since) > 0) {
                data.add(icon(e.getAsJsonObject()));
            }
        }
        return Reply.ok(data);
    }



    private JsonObject view(JsonObject garden) {
        JsonObject v = garden.deepCopy();
        v.remove("members");
        int count = 0;
        for (JsonElement e : alarms) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("object_id").equals(garden.get("object_id")) && a.get("alarm").getAsBoolean()) {
                count++;
            }
        }
        v.addProperty("count", count);
        return v;
    }

    private static JsonObject icon(JsonObject stored) {
        JsonObject icon = new JsonObject();
        icon.add("imgKey", stored.get("imgKey"));
        icon.add("imgValue", stored.get("imgValue"));
        return icon;
    }

    private static JsonArray page(JsonArray all, JsonObject pageBean) {
        int num = pageBean.get("pageNum").getAsInt();
        int size = pageBean.get("pageSize").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
