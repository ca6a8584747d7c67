// Stand-in for Huawei HMS Push SDK (com.huawei.hms:push, served only from Huawei's own repository):
// the members the app calls. There is no HMS core on this host; the token is derived from the
// app id and the package, so the same install always gets the same token.
package com.huawei.hms.aaid;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        String seed = scope + ":" + appId + ":" + context.getPackageName();
        return "HCM" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
