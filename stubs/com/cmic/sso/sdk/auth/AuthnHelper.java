// Stand-in for the China Mobile one-tap login SDK (com.cmic.sso.sdk), which no registry serves:
// the members the app calls. There is no carrier gateway here: the answer is built from the
// device's own line number (TelephonyManager); without one it is the SDK's "no number" failure.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuthnHelper {
    private final Context context;
    private int overTime = 8000;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AuthnHelper getInstance(Context context) {
        return new AuthnHelper(context);
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject answer = new JSONObject();
        try {
            String number = lineNumber(context);
            if (number.length() >= 11) {
                answer.put("resultCode", "103000");
                answer.put("authType", "2");
                answer.put("authTypeDes", "网关鉴权");
                answer.put("securityphone", number.substring(number.length() - 11, number.length() - 8) + "****" + number.substring(number.length() - 4));
                answer.put("token", "CM" + UUID.nameUUIDFromBytes((appId + ":" + number).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                answer.put("tokenExpiresIn", String.valueOf(overTime > 0 ? 120 : 0));
            } else {
                answer.put("resultCode", "103111");
                answer.put("authTypeDes", "未检测到手机号");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(answer);
    }

    static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number.replaceAll("[^0-9]", "");
        } catch (SecurityException e) {
            return "";
        }
    }
}
