/*
 * Reports device and build facts and a per-install device id. getDeviceId() reads a cached value
 * and otherwise calls getDeviceId(Context), which takes the id from preferences or derives one
 * from getAndroidId and stores it.
 */
package com.lorvodex.utils.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.UUID;

/**
 * Device facts, and the id of this install ({@link #getDeviceId()}): made once from the Android
 * id (or a random UUID where there is none) and kept in the app's preferences.
 */
public final class DeviceUtils {

    private static final String SP_NAME = "xy_device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";
    private static volatile String sDeviceId;

    private DeviceUtils() {
    }

    public static String getDeviceId() {
        String id = sDeviceId;
        // Before init there is no context, so this returns an empty string and caches nothing; a
        // call made after init still computes the id.
        if (id != null) return id;
        Context context = XYUtilsCenter.getApplication();
        if (context == null) return "";
        return getDeviceId(context);
    }

    public static synchronized String getDeviceId(Context context) {
        // Synchronized, with a second check, so concurrent first calls produce a single id;
        // context must not be null.
        if (sDeviceId != null) return sDeviceId;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        // A stored id wins, so the id stays fixed even if the Android id later changes. A
        // name-based UUID makes the same Android id give the same id again after preferences are
        // cleared. With no Android id, a random UUID is used, and that one changes when
        // preferences are cleared.
        if (id == null || id.isEmpty()) {
            String androidId = getAndroidId(context);
            id = androidId.isEmpty()
                    ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            // apply() writes in the background; meanwhile the static cache covers this process.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) return "";
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A missing id, an empty id and the one known invalid value all come back empty.
            if (id == null || id.isEmpty() || INVALID_ANDROID_ID.equals(id)) return "";
            return id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID() {
        return getAndroidId(XYUtilsCenter.getApplication());
    }

    /** The IMEI is not readable by apps on current Android versions: always "". */
    public static String getIMEIId(Context context) {
        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String[] getABIs() {
        return Build.SUPPORTED_ABIS;
    }

    /** Devices whose image decoder supports HDR gain maps (Android 14 and later). */
    public static boolean isGainmapDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
