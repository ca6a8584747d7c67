// Stand-in for the China Telecom one-tap login SDK (cn.com.chinatelecom.account.api), which no
// registry serves: the members the app calls. The answer is built from the device's own line
// number (TelephonyManager); without one it is the SDK's failure answer.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private Context context;
    private String appId = "";

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /** The last argument stands for the SDK's trace logger, which the app passes as null. */
    public void init(Context context, String appId, String appSecret, Object traceLogger) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** The first argument stands for the SDK's CtSetting, which the app passes as null. */
    public void requestPreLogin(Object setting, ResultListener listener) {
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
            answer.put("reqId", UUID.randomUUID().toString());
            if (number.length() >= 11) {
                JSONObject data = new JSONObject();
                String code = UUID.nameUUIDFromBytes((appId + ":" + number).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                data.put("accessCode", "CT" + code);
                data.put("operatorType", "CT");
                data.put("expiredTime", 120);
                data.put("number", number.substring(number.length() - 11, number.length() - 8) + "****" + number.substring(number.length() - 4));
                data.put("gwAuth", code.substring(0, 16));
                answer.put("result", 0);
                answer.put("msg", "成功");
                answer.put("data", data.toString());
            } else {
                answer.put("result", 80000);
                answer.put("msg", "取号失败");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(answer.toString());
    }
}
