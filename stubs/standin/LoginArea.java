// Stand-in server for the app's backend, for tests and local runs: the login area of the stand-in
// server, as authapi/AuthApi.kt (the version the DI graph builds, SwitchingProvider cases 67/68)
// and auth/api/AuthService.kt define it: every call is a POST with its values in the query
// string, answered in BaseResponse's {code, success, msg, data}; LoginResponse and
// SetNicknameResponse (feature/login/data/dto) for data. The error codes are those that
// app/auth/AuthRepository.kt maps to texts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class LoginArea {

    /** One SMS code as issued: the code, when, and how many wrong tries it took. */
    static final class Issued {
        final String code;
        final long at;
        int wrongTries;

        Issued(String code, long at) {
            this.code = code;
            this.at = at;
        }
    }

    private final StandInState state;
    // phone key -> the codes issued, latest last
    private final Map<String, List<Issued>> codes = new HashMap<>();
    // carrier credential -> phone key bound to that line
    private final Map<String, String> carrierLines = new HashMap<>();
    public long codeLifetimeMillis = 5 * 60_000L;
    public long resendIntervalMillis = 60_000L;
    public int codesPerDay = 10;
    /** Where an issued code is "texted": (phone key, code). Main prints them for a person's run. */
    public volatile BiConsumer<String, String> smsOutbox = (phone, code) -> { };

    LoginArea(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/auth/v2/send-sms", this::sendSms);
        server.route("POST", "/api/auth/send-sms", this::sendSms);
        server.route("POST", "/api/auth/login", this::login);
        server.route("POST", "/api/auth/one-click-login", this::oneClickLogin);
        server.route("POST", "/api/auth/nickname", this::nickname);
        server.route("POST", "/api/auth/logout", this::logout);
        server.route("POST", "/api/auth/logoff", this::logoff);
    }

    // ---- for tests ----

    /** The code last issued to [phone] (digits in any spacing, with or without +86), or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            List<Issued> list = codes.get(phoneKey(null, phone));
            if (list == null) list = codes.get(phoneKey("+86", phone));
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1).code;
        }
    }

    /** Ties a carrier one-tap credential (token or accessCode) to [phone], as the carrier would. */
    public void bindCarrierLine(String credential, String phone) {
        synchronized (state) {
            carrierLines.put(credential, phoneKey(null, phone));
        }
    }

    /**
     * A user for [phone] with [nickname] and an open session, as after a finished login; returns
     * {userId, token}. For a test that starts with a stored session.
     */
    public String[] signIn(String phone, String nickname) {
        synchronized (state) {
            String key = phoneKey(null, phone);
            StandInState.User user = state.userByLogin(key);
            if (user == null) {
                user = state.createUser(key);
                user.phone = digits(phone);
                user.zone = "+86";
            }
            if (nickname != null) user.nickname = nickname;
            return new String[]{user.userId, state.openSession(user, "")};
        }
    }

    // ---- routes ----

    private void sendSms(Call call) {
        String phone = digits(call.param("phone"));
        String zone = zoneOf(call.param("zone"));
        if (!validPhone(zone, phone)) {
            call.fail(950008, "手机号不正确");
            return;
        }
        String key = phoneKey(zone, phone);
        long now = state.now();
        List<Issued> list = codes.computeIfAbsent(key, k -> new ArrayList<>());
        if (!list.isEmpty() && now - list.get(list.size() - 1).at < resendIntervalMillis) {
            call.fail(950002, "操作过于频繁");
            return;
        }
        long dayStart = now - 24 * 3600_000L;
        long today = list.stream().filter(i -> i.at > dayStart).count();
        if (today >= codesPerDay) {
            call.fail(950001, "今天发送的短信已达上限");
            return;
        }
        String code = String.format("%06d", state.random.nextInt(1_000_000));
        list.add(new Issued(code, now));
        smsOutbox.accept(key, code);
        JsonObject data = new JsonObject();
        data.addProperty("expireSeconds", codeLifetimeMillis / 1000);
        data.addProperty("resendSeconds", resendIntervalMillis / 1000);
        call.ok(data);
    }

    private void login(Call call) {
        String phone = digits(call.param("phone"));
        String zone = zoneOf(call.param("zone"));
        String code = call.text("code");
        if (!validPhone(zone, phone)) {
            call.fail(950008, "手机号不正确");
            return;
        }
        String key = phoneKey(zone, phone);
        List<Issued> list = codes.get(key);
        Issued issued = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        if (issued == null || code == null) {
            call.fail(10001, "手机号或验证码有误");
            return;
        }
        if (state.now() - issued.at > codeLifetimeMillis || issued.wrongTries >= 5) {
            call.fail(950006, "验证码已失效");
            return;
        }
        if (!issued.code.equals(code)) {
            issued.wrongTries++;
            call.fail(91001, "验证码错误");
            return;
        }
        list.clear();
        StandInState.User user = state.userByLogin(key);
        boolean created = user == null;
        if (created) {
            user = state.createUser(key);
            user.phone = phone;
            user.zone = zone;
        }
        call.ok(loginData(user, state.openSession(user, call.text("deviceId")), created));
    }

    private void oneClickLogin(Call call) {
        String operator = call.text("operator");
        String credential = call.text("token");
        if (credential == null) credential = call.text("accessCode");
        if (operator == null || !operator.matches("[123]|CM|CU|CT|cm|cu|ct")) {
            call.fail(92001, "运营商服务暂不可用");
            return;
        }
        if (credential == null) {
            call.fail(92003, "一键登录凭证缺失");
            return;
        }
        // The carrier resolves the credential to a line: a line bound to a phone signs that phone's
        // user in; any other credential is a line of its own.
        String key = carrierLines.get(credential);
        if (key == null) key = "carrier:" + carrierName(operator) + ":" + credential;
        StandInState.User user = state.userByLogin(key);
        boolean created = user == null;
        if (created) {
            user = state.createUser(key);
            if (key.startsWith("+")) {
                user.zone = key.substring(0, key.indexOf(' '));
                user.phone = key.substring(key.indexOf(' ') + 1);
            }
        }
        call.ok(loginData(user, state.openSession(user, call.text("deviceId")), created));
    }

    private void nickname(Call call) {
        StandInState.User user = call.requireUser();
        String requestId = call.text("requestId");
        String source = call.text("source");
        if (requestId != null && user.nicknameRequests.containsKey(requestId)) {
            call.ok(user.nicknameRequests.get(requestId));
            return;
        }
        String nick = call.param("nickName") == null ? "" : call.param("nickName").trim();
        int length = nick.codePointCount(0, nick.length());
        if (length < 2 || length > 12 || nick.matches(".*[@<>/].*")) {
            call.fail(50018, "昵称需为2-12个字符，且不含@<>/");
            return;
        }
        boolean first = user.nickname == null || user.nickname.isBlank();
        user.nickname = nick;
        JsonArray conversations = new JsonArray();
        String history = "NONE";
        if (first && !"settings".equals(source)) {
            // The first nickname opens the conversation: Somo's welcome, addressed by that name.
            StandInState.Message welcome = state.addMessage(user, null, null, StandInState.TYPE_TEXT);
            welcome.replies = Composer.welcome(nick);
            welcome.extra.addProperty("messageScene", "nicknameWelcome");
            conversations.add(welcome.toDto());
            // Then the onboarding welcome's white noise, a card that starts playing on its own.
            StandInState.Message card = state.addMessage(user, null, null, StandInState.TYPE_WHITE_NOISE_COMPONENT);
            JsonObject onboarding = new JsonObject();
            onboarding.addProperty("version", "1");
            onboarding.addProperty("status", "COMPLETED");
            card.extra.add("onboarding", onboarding);
            for (String[] kv : new String[][] {{"componentType", "WHITE_NOISE_PLAYER_ENTRY"}, {"sceneId", "rain_night"}, {"action", "OPEN_PLAYER"},
                    {"source", "ONBOARDING"}, {"sourceMessageId", welcome.messageId}, {"messageScene", "onboardingWelcomeWhiteNoise"}, {"requestId", "welcome-" + card.messageId}}) {
                card.extra.addProperty(kv[0], kv[1]);
            }
            card.extra.addProperty("schemaVersion", 2);
            card.extra.addProperty("autoStart", true);
            conversations.add(card.toDto());
            history = "READY";
        }
        JsonObject data = nicknameData(nick, history, conversations);
        if (requestId != null) user.nicknameRequests.put(requestId, data);
        call.ok(data);
    }

    private void logout(Call call) {
        call.requireUser();
        state.closeSession(call.token());
        call.ok(new JsonObject());
    }

    private void logoff(Call call) {
        StandInState.User user = call.requireUser();
        String userId = call.text("userId");
        if (userId != null && !userId.equals(user.userId)) {
            call.fail(91005, "注销失败：账号不匹配");
            return;
        }
        state.deleteUser(user);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("deleted", true);
        call.ok(data);
    }

    // ---- helpers ----

    private static JsonObject loginData(StandInState.User user, String token, boolean created) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", user.userId);
        data.addProperty("nickName", user.nickname == null ? "" : user.nickname);
        data.addProperty("newUser", created);
        return data;
    }

    private static JsonObject nicknameData(String saved, String history, JsonArray conversations) {
        JsonObject data = new JsonObject();
        data.addProperty("isModify", true);
        data.addProperty("savedNickname", saved);
        data.addProperty("nicknameHistoryStatus", history);
        data.add("conversations", conversations);
        return data;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** "+86" from "+86", "86" or "0086"; anything else (empty, a captcha ticket) counts as +86. */
    static String zoneOf(String zone) {
        if (zone != null && zone.trim().matches("\\+?0{0,2}[1-9][0-9]{0,3}")) {
            return "+" + zone.trim().replaceFirst("^\\+?0{0,2}", "");
        }
        return "+86";
    }

    static String phoneKey(String zone, String phone) {
        String d = digits(phone);
        String z = zone;
        if (z == null) {
            z = "+86";
            if (phone != null && phone.trim().startsWith("+")) {
                String p = phone.trim();
                int space = p.indexOf(' ');
                if (space > 0) {
                    z = zoneOf(p.substring(0, space));
                    d = digits(p.substring(space));
                } else if (d.startsWith("86") && d.length() == 13) {
                    d = d.substring(2);
                }
            }
        }
        return z + " " + d;
    }

    static boolean validPhone(String zone, String phone) {
        if ("+86".equals(zone)) return phone.matches("1[3-9][0-9]{9}");
        return phone.length() >= 5 && phone.length() <= 15;
    }

    private static String carrierName(String operator) {
        switch (operator.toUpperCase()) {
            case "1": case "CM": return "CM";
            case "2": case "CU": return "CU";
            default: return "CT";
        }
    }
}
