// Stand-in server for the app's backend, for tests and local runs: the emotion-history area, as
// com/soltarex/somo/feature/history/data/api/HistoryApiService.kt defines it (/api/emotion/list,
// /api/emotion/detail, /api/emotion/delete), answered in the BaseResponse envelope. The cards are the
// user's image rounds that ChatArea keeps (/api/emotion/v2/dialogue, try-content); a deleted card
// leaves the list and the detail; /api/review/items/delete hides cards and practice reviews (their
// beads leave /api/bracelet).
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
    /** userId -> the practice session ids whose review that user deleted (their beads leave the bracelet). */
    private final Map<String, Set<String>> hiddenSessions = new HashMap<>();

    HistoryArea(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/emotion/list", this::list);
        server.route("POST", "/api/emotion/detail", this::detail);
        server.route("POST", "/api/emotion/delete", this::delete);
        // The home screen's city and weather (home/repository/HomeApi.kt).
        server.route("POST", "/api/city/location", this::cityLocation);
        server.route("POST", "/api/city-weather", this::cityWeather);
        // The home workflow's task info and picture replacement (home/repository/HomeApi.kt).
        server.route("POST", "/api/user/task", this::userTask);
        server.route("POST", "/api/emotion/image/replace", this::replaceImage);
        // The stone bracelet: the user's finished practices (MindfulnessArea) of 30 days.
        this.server = server;
        server.route("GET", "/api/bracelet", this::bracelet);
        // A card's painted versions (app/cards/SomoCardManager.kt caches them in somo_cards).
        server.route("POST", "/api/v2/motion/history", this::motionHistory);
        // Deleting reviews from the stone collection's timeline (HistoryApiService.deleteReviewItems).
        server.route("POST", "/api/review/items/delete", this::deleteReviewItems);
    }

    private final StandInServer server;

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

    /**
     * A finished image round of [userId] with [content] (as /api/emotion/v2/dialogue leaves it once
     * the picture is ready); returns its card id.
     */
    public long paintCard(String userId, String content, String weather) {
        synchronized (state) {
            StandInState.User user = state.user(userId);
            if (user == null) throw new IllegalArgumentException("no user " + userId);
            StandInState.Message m = state.addMessage(user, null, null, StandInState.TYPE_IMAGE_GENERATION);
            m.cardId = state.newCardId();
            m.eventId = state.newEventId();
            m.weather = weather;
            m.extra.addProperty("cardId", m.cardId);
            m.extra.addProperty("eventId", String.valueOf(m.eventId));
            m.extra.addProperty("content", content);
            m.imageUrl = state.putMedia("card-" + m.cardId + ".png", Png.card(content, 160));
            m.extra.addProperty("imageUrl", m.imageUrl);
            m.replies = Composer.imageReply(content);
            return m.cardId;
        }
    }

    /** An image round of [userId] still painting (ready after the state's image delay); returns its card id. */
    public long startPainting(String userId, String content) {
        synchronized (state) {
            long cardId = paintCard(userId, content, null);
            StandInState.Message m = null;
            for (StandInState.Message x : state.user(userId).messages) if (x.cardId != null && x.cardId == cardId) m = x;
            m.pendingImageUrl = m.imageUrl;
            m.pendingReplies = m.replies;
            m.imageUrl = null;
            m.replies = null;
            m.extra.addProperty("imagePending", true);
            m.state = StandInState.STATE_WAITING_REPLY;
            m.readyAt = state.now() + state.imageDelayMillis;
            return cardId;
        }
    }

    /** The painting of [userId]'s card [cardId] is ready from now on (the polls that follow find it done). */
    public void finishPainting(String userId, long cardId) {
        synchronized (state) {
            for (StandInState.Message m : state.user(userId).messages) if (m.cardId != null && m.cardId == cardId) m.readyAt = state.now();
        }
    }

    /** The event id of [userId]'s card [cardId], or null. */
    public Long eventId(String userId, long cardId) {
        synchronized (state) {
            StandInState.User user = state.user(userId);
            if (user != null) for (StandInState.Message m : user.messages) if (m.cardId != null && m.cardId == cardId) return m.eventId;
            return null;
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

    /** One version of card [m] (isTry 0 the original, 1 a try), ready at [timestamp]. */
    static JsonObject version(StandInState.Message m, int isTry, String content, String imageUrl, long timestamp) {
        JsonObject v = new JsonObject();
        v.addProperty("isTry", isTry);
        v.addProperty("content", content);
        if (imageUrl != null) v.addProperty("imageUrl", imageUrl);
        v.addProperty("videoUrl", m.videoUrl == null ? "" : m.videoUrl);
        v.addProperty("eventId", m.eventId);
        v.addProperty("timestamp", timestamp);
        return v;
    }

    /** [m]'s versions whose pictures are ready; a card never tried has only its own. */
    private List<JsonObject> versions(StandInState.Message m) {
        if (m.versions.isEmpty()) return List.of(version(m, 0, content(m), m.imageUrl, m.updatedTime));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : m.versions) if (v.get("timestamp").getAsLong() <= state.now()) out.add(v);
        return out;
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
            // The user's finished practices follow the cards on the last page, as the timeline's mindfulness entries.
            if (page * size >= all.size()) {
                MindfulnessArea practices = server.area(MindfulnessArea.class);
                for (MindfulnessArea.Practice p : practices.finished(user.userId)) {
                    if (hiddenSessions.getOrDefault(user.userId, Set.of()).contains(p.sessionId)) continue;
                    String wish = p.selectedWishText == null ? p.targetDate : p.selectedWishText;
                    JsonObject item = new JsonObject();
                    item.addProperty("trackType", "MINDFULNESS");
                    item.addProperty("sessionId", p.sessionId);
                    item.addProperty("imageUrl", state.putMedia("cover-" + p.sessionId + ".png", Png.card(wish, 64)));
                    item.addProperty("stoneImageUrl", state.putMedia("stone-" + p.sessionId + ".png", Png.card(wish, 64)));
                    if (p.selectedWishText != null) item.addProperty("selectedWishText", p.selectedWishText);
                    JsonObject session = new JsonObject();
                    session.addProperty("sessionId", p.sessionId);
                    session.addProperty("status", "COMPLETED");
                    session.addProperty("targetDate", p.targetDate);
                    item.add("mindfulnessSession", session);
                    list.add(item);
                }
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
                if (!m.cardId.equals(cardId)) continue;
                boolean event = eventId == null || eventId == 0 || eventId.equals(m.eventId);
                if (eventId != null) for (JsonObject v : m.versions) event |= eventId.equals(v.get("eventId").getAsLong());
                if (event) card = m;
            }
            if (card == null) {
                call.fail(404, "卡片不存在");
                return;
            }
            // One model a version of the card (the original and each try), dated in the server's zone.
            JsonArray details = new JsonArray();
            for (JsonObject v : versions(card)) {
                ZonedDateTime at = Instant.ofEpochMilli(v.get("timestamp").getAsLong()).atZone(state.zone);
                int hour = at.getHour();
                JsonObject model = v.deepCopy();
                model.remove("eventId");
                model.addProperty("sourceImageUrl", "");
                model.addProperty("weather", card.weather == null ? "" : card.weather);
                model.addProperty("date", String.format("%04d.%02d.%02d", at.getYear(), at.getMonthValue(), at.getDayOfMonth()));
                model.addProperty("week", WEEKDAYS[at.getDayOfWeek().getValue() - 1]);
                model.addProperty("period", hour < 6 ? "凌晨" : hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上");
                model.addProperty("isReplaceImage", false);
                details.add(model);
            }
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

    /**
     * Body {targets: [{targetType: LIVE|MINDFULNESS, targetId}]} (ReviewDeleteRequest), 1 to 100 targets.
     * A LIVE target is one of the user's cards, a MINDFULNESS target the session of one of the user's
     * finished practices; either may have been deleted already (a resend). All or none: a malformed
     * target is HTTP 400, one that is not the user's is a 409 REVIEW_TARGET_NOT_VISIBLE. On success
     * data.targets echoes each target with hidden=true.
     */
    private void deleteReviewItems(Call call) {
        StandInState.User user = call.requireUser();
        JsonArray targets = call.body().has("targets") && call.body().get("targets").isJsonArray()
                ? call.body().getAsJsonArray("targets") : new JsonArray();
        if (targets.size() < 1 || targets.size() > 100) {
            call.status(400).fail(400, "targets 数量应为 1~100");
            return;
        }
        Set<Long> gone = deleted.computeIfAbsent(user.userId, k -> new HashSet<>());
        Set<String> hidden = hiddenSessions.computeIfAbsent(user.userId, k -> new HashSet<>());
        MindfulnessArea practices = server.area(MindfulnessArea.class);
        List<Long> cards = new ArrayList<>();
        List<String> sessions = new ArrayList<>();
        for (com.google.gson.JsonElement e : targets) {
            JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String type = t.has("targetType") ? t.get("targetType").getAsString() : "";
            String id = t.has("targetId") ? t.get("targetId").getAsString() : "";
            boolean visible;
            if ("LIVE".equals(type) && id.matches("[1-9][0-9]{0,17}")) {
                long cardId = Long.parseLong(id);
                visible = gone.contains(cardId) || eventId(user.userId, cardId) != null;
                cards.add(cardId);
            } else if ("MINDFULNESS".equals(type) && !id.isEmpty() && id.length() <= 64) {
                visible = hidden.contains(id) || finishedPractice(practices, user.userId, id);
                sessions.add(id);
            } else {
                call.status(400).fail(400, "targetType/targetId 格式错误");
                return;
            }
            if (!visible) {
                JsonObject o = Call.envelope(409, false, "回顾不存在或不可见", null);
                o.addProperty("errorReason", "REVIEW_TARGET_NOT_VISIBLE");
                call.status(409).json(o);
                return;
            }
        }
        gone.addAll(cards);
        hidden.addAll(sessions);
        JsonArray echoed = new JsonArray();
        for (com.google.gson.JsonElement e : targets) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("hidden", true);
            echoed.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("targets", echoed);
        call.ok(data);
    }

    /** Whether [sessionId] is one of [userId]'s finished practices of the last 400 days (the bracelet's reach). */
    private boolean finishedPractice(MindfulnessArea practices, String userId, String sessionId) {
        java.time.LocalDate today = state.localNow().toLocalDate();
        for (MindfulnessArea.Practice p : practices.finished(userId)) {
            if (!sessionId.equals(p.sessionId)) continue;
            java.time.LocalDate day = java.time.LocalDate.parse(p.targetDate);
            return !day.isAfter(today.plusDays(1)) && !day.isBefore(today.minusDays(399));
        }
        return false;
    }

    // ---- home: city and weather ----

    /** Cities the reverse lookup knows: name, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"杭州市", 30.27, 120.16}, {"上海市", 31.23, 121.47}, {"北京市", 39.90, 116.40},
            {"广州市", 23.13, 113.26}, {"深圳市", 22.54, 114.06}, {"成都市", 30.57, 104.07},
    };
    private static final String[][] WEATHERS = {{"晴", "100"}, {"多云", "101"}, {"阴", "104"}, {"小雨", "305"}};

    /** The nearest known city within 1 degree of the coordinates, else no city. */
    private static String nearestCity(double lat, double lng) {
        String best = null;
        double bestD = 1.0;
        for (Object[] c : CITIES) {
            double d = Math.hypot(lat - (double) c[1], lng - (double) c[2]);
            if (d < bestD) {
                bestD = d;
                best = (String) c[0];
            }
        }
        return best;
    }

    private static double coordinate(Call call, String name) {
        String v = call.text(name);
        if (v == null) throw new Call.Reject(400, Call.envelope(400, false, name + " 不能为空", null));
        return Double.parseDouble(v);
    }

    private void cityLocation(Call call) {
        call.requireUser();
        JsonObject data = new JsonObject();
        String city = nearestCity(coordinate(call, "latitude"), coordinate(call, "longitude"));
        if (city != null) data.addProperty("city", city);
        call.ok(data);
    }

    /** The day's weather of the city (or of the coordinates): the same city and day give the same weather. */
    private void cityWeather(Call call) {
        call.requireUser();
        double lat = coordinate(call, "latitude");
        String city = call.text("city");
        if (city == null || city.isEmpty()) city = nearestCity(lat, coordinate(call, "longitude"));
        ZonedDateTime now = state.localNow();
        String[] w = WEATHERS[Math.floorMod((String.valueOf(city) + now.toLocalDate()).hashCode(), WEATHERS.length)];
        // Warmer in summer and in the south.
        long temperature = Math.round(30 - Math.abs(lat) / 2 - Math.abs(now.getMonthValue() - 7) * 2.5);
        JsonObject data = new JsonObject();
        data.addProperty("temperature", String.valueOf(temperature));
        data.addProperty("description", w[0]);
        data.addProperty("code", w[1]);
        call.ok(data);
    }

    // ---- home workflow: task info and picture replacement ----

    /** Pictures a user may have painted a day. */
    static final int DAILY_PICTURES = 5;

    /**
     * The user's unfinished picture (the newest image round still painting; ids 0 when none) and how
     * many pictures are left today.
     */
    private void userTask(Call call) {
        StandInState.User user = call.requireUser();
        JsonObject data = new JsonObject();
        long cardId = 0, eventId = 0;
        int today = 0;
        java.time.LocalDate day = state.localNow().toLocalDate();
        for (StandInState.Message m : state.conversation(user)) {
            if (m.cardId == null || m.withdrawn()) continue;
            if (Instant.ofEpochMilli(m.createdTime).atZone(state.zone).toLocalDate().equals(day)) today++;
            if (m.state != StandInState.STATE_COMPLETED) {
                cardId = m.cardId;
                eventId = m.eventId;
            }
        }
        data.addProperty("cardId", cardId);
        data.addProperty("eventId", eventId);
        data.addProperty("remain", Math.max(0, DAILY_PICTURES - today));
        call.ok(data);
    }

    /**
     * Paints the card of message [messageId] again from the uploaded picture [fileId]: a new event of
     * the same card, ready after the image delay. Answered bare (ReplaceImageResponse), not enveloped.
     */
    private void replaceImage(Call call) {
        StandInState.User user = call.requireUser();
        String messageId = call.text("messageId");
        String fileId = call.text("fileId");
        JsonObject o = new JsonObject();
        StandInState.Message card = messageId == null ? null : user.message(messageId);
        if (card == null || card.cardId == null || fileId == null || fileId.isBlank()) {
            o.addProperty("success", false);
            o.addProperty("code", -1);
            o.addProperty("message", card == null ? "消息不存在" : "图片不能为空");
            call.json(o);
            return;
        }
        state.settle(card);
        String content = card.extra.has("content") ? card.extra.get("content").getAsString() : card.query;
        card.eventId = state.newEventId();
        card.extra.addProperty("eventId", String.valueOf(card.eventId));
        card.extra.addProperty("imagePending", true);
        card.extra.addProperty("sourceFileId", fileId);
        card.pendingImageUrl = state.putMedia("card-" + card.cardId + "-" + card.eventId + ".png", Png.card(content + fileId, 160));
        card.pendingReplies = card.replies;
        card.state = StandInState.STATE_WAITING_REPLY;
        card.readyAt = state.now() + state.imageDelayMillis;
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("cardId", card.cardId);
        o.addProperty("eventId", card.eventId);
        call.json(o);
    }

    // ---- stone bracelet ----

    /**
     * GET /api/bracelet?targetDate=yyyy-MM-dd: a bead for each day of the 30 days ending on
     * targetDate whose practice is finished, today's practice state and the number of practised days.
     */
    private void bracelet(Call call) {
        StandInState.User user = call.requireUser();
        java.time.LocalDate end;
        try {
            end = java.time.LocalDate.parse(call.text("targetDate"));
        } catch (RuntimeException e) {
            call.fail(400, "targetDate 格式错误");
            return;
        }
        MindfulnessArea practices = server.area(MindfulnessArea.class);
        JsonArray beads = new JsonArray();
        for (int i = 29; i >= 0; i--) {
            String day = end.minusDays(i).toString();
            MindfulnessArea.Practice p = practices.practice(user.userId, day);
            if (p == null || !"COMPLETED".equals(p.status)) continue;
            if (hiddenSessions.getOrDefault(user.userId, Set.of()).contains(p.sessionId)) continue;
            JsonObject bead = new JsonObject();
            bead.addProperty("sessionId", p.sessionId);
            bead.addProperty("targetDate", day);
            if (p.selectedWishText != null) bead.addProperty("selectedWishText", p.selectedWishText);
            String wish = p.selectedWishText == null ? day : p.selectedWishText;
            bead.addProperty("stoneImageUrl", state.putMedia("stone-" + p.sessionId + ".png", Png.card(wish, 64)));
            beads.add(bead);
        }
        JsonObject data = new JsonObject();
        data.add("beads", beads);
        MindfulnessArea.Practice today = practices.practice(user.userId, end.toString());
        JsonObject t = new JsonObject();
        t.addProperty("targetDate", end.toString());
        t.addProperty("status", today == null ? "NOT_STARTED" : today.status);
        data.add("today", t);
        data.addProperty("focusedDays", beads.size());
        call.ok(data);
    }

    // ---- motion history ----

    /** The card's versions, oldest first: the original picture (isTry 0), then each try whose picture is ready (isTry 1). */
    private void motionHistory(Call call) {
        StandInState.User user = call.requireUser();
        Long cardId = call.longParam("cardId");
        StandInState.Message card = null;
        for (StandInState.Message m : state.conversation(user)) if (m.cardId != null && m.cardId.equals(cardId)) card = m;
        if (card == null || deleted.getOrDefault(user.userId, Set.of()).contains(cardId)) {
            call.fail(404, "卡片不存在");
            return;
        }
        JsonArray items = new JsonArray();
        synchronized (state) {
            for (JsonObject v : versions(card)) {
                JsonObject item = v.deepCopy();
                item.remove("eventId");
                item.remove("timestamp");
                if (item.get("videoUrl").getAsString().isEmpty()) item.remove("videoUrl");
                if (card.replies != null) item.addProperty("replies", card.replies);
                item.addProperty("isReplaceImage", card.extra.has("sourceFileId"));
                item.addProperty("deleted", false);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("motionHistorys", items);
        call.ok(data);
    }
}
