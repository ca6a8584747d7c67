// Stand-in for the China Unicom one-tap login SDK (com.unicom.online.account.shield), which no
// registry serves: the members the app calls. The answer is built from the device's own line
// number (TelephonyManager); without one it is the SDK's failure answer.
package com.unicom.online.account.shield;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers on the calling thread with JSON built from the line number's digits: 11 or more give
 * code 100 and a masked number, fewer give 101, and the first answer is reused until clearCache.
 */
public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();
    private Context context;
    private String apiKey = "";
    private String cached;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String apiKey, boolean debug) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    public void setCryptoGM(boolean gm) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void cuGetToken(int timeout, ResultListener listener) {
        if (cached == null) {
            cached = answer(timeout);
        }
        listener.onResult(cached);
    }

    public void clearCache() {
        cached = null;
    }

    private String answer(int timeout) {
        JSONObject answer = new JSONObject();
        try {
            String number = "";
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String line = tm == null ? null : tm.getLine1Number();
                    number = line == null ? "" : line.replaceAll("[^0-9]", "");
                } catch (SecurityException ignored) {
                    number = "";
                }
            }
            answer.put("seq", UUID.randomUUID().toString());
            if (number.length() >= 11) {
                JSONObject data = new JSONObject();
                data.put("accessCode", "CU" + UUID.nameUUIDFromBytes((apiKey + ":" + number).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                data.put("fakeMobile", number.substring(number.length() - 11, number.length() - 8) + "****" + number.substring(number.length() - 4));
                data.put("operator", "3");
                data.put("exp", System.currentTimeMillis() + 120_000L);
                answer.put("resultCode", "100");
                answer.put("resultMsg", "成功");
                answer.put("resultData", data.toString());
            } else {
                answer.put("resultCode", "101");
                answer.put("resultMsg", "取号失败");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }
}
