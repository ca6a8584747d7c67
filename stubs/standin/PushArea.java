// Stand-in server for the app's backend, for tests and local runs: the push host's area of the
// stand-in server, as com/lorvodex/batman/net/PushServices.kt (and feature/push/PushBindingApi.kt)
// define it: form posts and a DELETE with query values, each answered with the push envelope
// CommonResultBean {success, code, msg, result} that EdithServerErrorChecker reads (result >= 0
// is success, as on the Jarvis gateway). It keeps the device bindings, the reported push events
// and each device's badge count.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushArea {

    /** A device's binding: who is signed in on it and its vendor tokens. */
    public static final class Device {
        public final String deviceId;
        public String userId;
        public String projectId;
        public String deviceType;
        public String platType;
        public String build;
        public final Map<Integer, String> tokens = new HashMap<>(); // token_type -> token
        public long registeredAt;
        public int registrations;

        Device(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /** One arrival or click report (call_back_type 1 or 2). */
    public static final class Feedback {
        public final String eventId;
        public final String userId;
        public final String deviceId;
        public final long type;
        public final long at;

        Feedback(String eventId, String userId, String deviceId, long type, long at) {
            this.eventId = eventId;
            this.userId = userId;
            this.deviceId = deviceId;
            this.type = type;
            this.at = at;
        }
    }

    private final StandInState state;
    private final Map<String, Device> devices = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Integer> badges = new HashMap<>();

    PushArea(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/sns/v2/device/register", this::register);
        server.route("DELETE", "/api/sns/v1/device/revoke", this::revoke);
        server.route("POST", "/api/sns/v1/feedback/client", this::feedback);
        server.route("POST", "/api/push/badge/clear", this::clearBadge);
    }

    // ---- for tests ----

    public Device device(String deviceId) {
        synchronized (state) {
            return devices.get(deviceId);
        }
    }

    public List<Feedback> feedback() {
        synchronized (state) {
            return new ArrayList<>(feedback);
        }
    }

    /** Counts one more unread push on [deviceId]'s badge (a push the server sent). */
    public void addBadge(String deviceId) {
        synchronized (state) {
            badges.merge(deviceId, 1, Integer::sum);
        }
    }

    public int badge(String deviceId) {
        synchronized (state) {
            return badges.getOrDefault(deviceId, 0);
        }
    }

    // ---- routes ----

    private void register(Call call) {
        String deviceId = call.text("device_id");
        if (deviceId == null) {
            call.json(result(false, 400, "device_id is required", -1));
            return;
        }
        JsonArray tokens;
        try {
            JsonElement parsed = JsonParser.parseString(call.param("tokens") == null ? "[]" : call.param("tokens"));
            tokens = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            call.json(result(false, 400, "tokens is not a JSON array", -1));
            return;
        }
        Device device = devices.computeIfAbsent(deviceId, Device::new);
        device.userId = call.text("user_id") == null ? "" : call.text("user_id");
        device.projectId = call.text("project_id");
        device.deviceType = call.text("device_type");
        device.platType = call.text("device_plat_type");
        device.build = call.text("build");
        device.tokens.clear();
        for (JsonElement e : tokens) {
            if (!e.isJsonObject()) continue;
            JsonObject t = e.getAsJsonObject();
            int type = t.has("token_type") ? t.get("token_type").getAsInt() : 0;
            String token = t.has("token") && !t.get("token").isJsonNull() ? t.get("token").getAsString() : "";
            if (!token.isEmpty()) device.tokens.put(type, token);
        }
        device.registeredAt = state.now();
        device.registrations++;
        call.json(result(true, 0, "ok", device.tokens.size()));
    }

    private void revoke(Call call) {
        String deviceId = call.text("device_id");
        String userId = call.text("user_id");
        Device device = deviceId == null ? null : devices.get(deviceId);
        int removed = 0;
        if (device != null && (userId == null || userId.equals(device.userId))) {
            devices.remove(deviceId);
            removed = 1;
        }
        call.json(result(true, 0, "ok", removed));
    }

    private void feedback(Call call) {
        String eventId = call.text("event_id");
        Long type = call.longParam("call_back_type");
        if (eventId == null || type == null) {
            call.json(result(false, 400, "event_id and call_back_type are required", -1));
            return;
        }
        String deviceId = call.text("device_id");
        feedback.add(new Feedback(eventId, call.text("user_id"), deviceId, type, state.now()));
        if (type == 2 && deviceId != null) badges.computeIfPresent(deviceId, (k, v) -> v > 1 ? v - 1 : null);
        int count = 0;
        for (Feedback f : feedback) if (f.eventId.equals(eventId)) count++;
        call.json(result(true, 0, "ok", count));
    }

    private void clearBadge(Call call) {
        Map<String, String> common = call.commonParams();
        String deviceId = common.getOrDefault("deviceId", common.getOrDefault("device_id", common.get("did")));
        int cleared;
        if (deviceId != null) {
            Integer was = badges.remove(deviceId);
            cleared = was == null ? 0 : was;
        } else {
            cleared = 0;
            for (int v : badges.values()) cleared += v;
            badges.clear();
        }
        call.json(result(true, 0, "ok", cleared));
    }

    private static JsonObject result(boolean success, int code, String msg, int result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("result", result);
        return o;
    }
}
