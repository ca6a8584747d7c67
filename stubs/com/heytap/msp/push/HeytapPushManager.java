// Stand-in for OPPO (HeyTap) Push SDK, which no registry serves: the members the app calls.
// Push is supported on OPPO, realme and OnePlus devices; register() answers at once with a
// registration id derived from the app key and the package.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class HeytapPushManager {
    private static String registerId;

    private HeytapPushManager() {
    }

    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ENGLISH);
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus")
                || maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String seed = appKey + ":" + context.getPackageName();
        registerId = "OPPO_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        if (callback != null) {
            callback.onRegister(0, registerId, context.getPackageName(), null);
        }
    }

    public static void unRegister() {
        registerId = null;
    }

    public static String getRegisterID() {
        return registerId;
    }
}
