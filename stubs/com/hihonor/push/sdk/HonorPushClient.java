// Stand-in for Honor Push SDK (com.hihonor.mcs:push, served only from Honor's repository): the
// members the app calls. Push is supported on Honor devices; the token is derived from the package.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;
    private String token;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ENGLISH);
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        return brand.equals("honor") || maker.equals("honor");
    }

    public void init(Context context, boolean autoInitEnabled) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(8001, "not initialized");
            return;
        }
        if (token == null) {
            // The real SDK gets its token from Honor's push service. This stub derives a fixed
            // token from the package name instead.
            String seed = "honor:" + context.getPackageName();
            token = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
        callback.onSuccess(token);
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        token = null;
        callback.onSuccess(null);
    }
}
