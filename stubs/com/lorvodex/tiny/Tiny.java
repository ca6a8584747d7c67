/*
 * Stand-in for the maker's native "Tiny" security SDK (device fingerprint / request signing,
 * libtiny.so), which no registry serves. Only the members the app calls: init() records the app id
 * and the device-id source; getGid() gives a stable id derived from them (the real SDK returns the
 * server-issued guard id).
 */
package com.lorvodex.tiny;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class Tiny {

    private static volatile long sAppId;
    private static volatile Function0<String> sDeviceIdProvider;
    private static volatile boolean sInitialized;

    private Tiny() {
    }

    public static void init(Context context, long appId, Function0<String> deviceIdProvider) {
        sAppId = appId;
        sDeviceIdProvider = deviceIdProvider;
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** A stable id for this app id and device, or null before init. */
    public static String getGid() {
        if (!sInitialized) return null;
        Function0<String> provider = sDeviceIdProvider;
        String deviceId = provider == null ? "" : provider.invoke();
        String seed = sAppId + ":" + (deviceId == null ? "" : deviceId);
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
