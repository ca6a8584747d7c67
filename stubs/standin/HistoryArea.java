// Stand-in server for the app's backend, for tests and local runs: the emotion-history area, as
// com/soltarex/somo/feature/history/data/api/HistoryApiService.kt defines it (/api/emotion/list,
// /api/emotion/detail, /api/emotion/delete), answered in the BaseResponse envelope. The cards are the
// user's image rounds that ChatArea keeps (/api/emotion/v2/dialogue, try-content); a deleted card
// leaves the list and the detail.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryArea {

    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final StandInState state;
    /** userId -> the card ids that user deleted. */
    private final Map<String, Set<Long>> deleted = new HashMap<>();

    HistoryArea(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/emotion/list", this::list);
        server.route("POST", "/api/emotion/detail", this::detail);
        server.route("POST", "/api/emotion/delete", this::delete);
    }

    // ---- for tests ----

    /** The card ids [userId] has on the server (finished image rounds not deleted), newest first. */
    public List<Long> cardIds(String userId) {
        synchronized (state) {
            List<Long> out = new ArrayList<>();
            StandInState.User user = state.users.get(userId);
            if (user != null) for (StandInState.Message m : cards(user)) out.add(m.cardId);
            return out;
        }
    }

    // ---- routes ----

    /** The finished, not deleted image rounds of [user], newest first. */
    private List<StandInState.Message> cards(StandInState.User user) {
        Set<Long> gone = deleted.getOrDefault(user.userId, Set.of());
        List<StandInState.Message> out = new ArrayList<>();
        for (StandInState.Message m : state.conversation(user)) {
            if (m.cardId == null || gone.contains(m.cardId) || m.withdrawn()) continue;
            if (m.state != StandInState.STATE_COMPLETED || m.imageUrl == null) continue;
            out.add(0, m);
        }
        return out;
    }

    private static String content(StandInState.Message m) {
        return m.extra.has("content") ? m.extra.get("content").getAsString() : m.query;
    }

    /** One card detail as EmotionCardDetail reads it. */
    private static JsonObject cardDetail(StandInState.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("cardId", m.cardId);
        o.addProperty("content", content(m));
        o.addProperty("imageUrl", m.imageUrl);
        if (m.weather != null) o.addProperty("weather", m.weather);
        if (m.replies != null) o.addProperty("replies", m.replies);
        o.addProperty("isTry", 0);
        o.addProperty("timestamp", m.updatedTime);
        o.addProperty("isReplaceImage", false);
        return o;
    }

    private void list(Call call) {
        StandInState.User user = call.requireUser();
        Long pageNo = call.longParam("pageNo");
        Long pageSize = call.longParam("pageSize");
        int page = pageNo == null || pageNo < 1 ? 1 : pageNo.intValue();
        int size = pageSize == null || pageSize < 1 ? 20 : pageSize.intValue();
        JsonObject data = new JsonObject();
        synchronized (state) {
            List<StandInState.Message> all = cards(user);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                StandInState.Message m = all.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("cardId", m.cardId);
                item.addProperty("imageUrl", m.imageUrl);
                item.addProperty("eventId", m.eventId);
                JsonArray details = new JsonArray();
                details.add(cardDetail(m));
                item.add("cardDetail", details);
                list.add(item);
            }
            data.add("cardList", list);
            data.addProperty("currentPage", page);
            data.addProperty("pageSize", size);
            data.addProperty("total", all.size());
            data.addProperty("totalPage", (all.size() + size - 1) / size);
        }
        call.ok(data);
    }

    private void detail(Call call) {
        StandInState.User user = call.requireUser();
        Long cardId = call.longParam("cardId");
        Long eventId = call.longParam("eventId");
        JsonObject data = new JsonObject();
        synchronized (state) {
            StandInState.Message card = null;
            for (StandInState.Message m : cards(user)) {
                if (m.cardId.equals(cardId) && (eventId == null || eventId == 0 || eventId.equals(m.eventId))) card = m;
            }
            if (card == null) {
                call.fail(404, "卡片不存在");
                return;
            }
            // The date line and the time of day of the round, in the server's zone.
            ZonedDateTime at = Instant.ofEpochMilli(card.updatedTime).atZone(state.zone);
            int hour = at.getHour();
            JsonObject model = new JsonObject();
            model.addProperty("content", content(card));
            model.addProperty("imageUrl", card.imageUrl);
            model.addProperty("videoUrl", "");
            model.addProperty("sourceImageUrl", "");
            model.addProperty("weather", card.weather == null ? "" : card.weather);
            model.addProperty("date", String.format("%04d.%02d.%02d", at.getYear(), at.getMonthValue(), at.getDayOfMonth()));
            model.addProperty("week", WEEKDAYS[at.getDayOfWeek().getValue() - 1]);
            model.addProperty("period", hour < 6 ? "凌晨" : hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上");
            model.addProperty("isReplaceImage", false);
            model.addProperty("isTry", 0);
            model.addProperty("timestamp", card.updatedTime);
            JsonArray details = new JsonArray();
            details.add(model);
            data.add("cardDetail", details);
        }
        call.ok(data);
    }

    /** cardIds is a comma-separated list; each id of the user's cards leaves the history. */
    private void delete(Call call) {
        StandInState.User user = call.requireUser();
        String ids = call.text("cardIds");
        if (ids == null) {
            call.fail(400, "cardIds 不能为空");
            return;
        }
        synchronized (state) {
            Set<Long> gone = deleted.computeIfAbsent(user.userId, k -> new HashSet<>());
            for (String part : ids.split("[,\\s]+")) {
                if (part.isEmpty()) continue;
                try {
                    gone.add(Long.parseLong(part));
                } catch (NumberFormatException e) {
                    call.fail(400, "cardIds 格式错误");
                    return;
                }
            }
        }
        call.ok(null);
    }
}
