/*
 * Guesses the device vendor by lowercasing Build.BRAND and Build.MANUFACTURER and testing whether
 * either one contains a given name. The vendor checks combine such tests; for example, isOppo
 * matches any of three brand names.
 */
package com.lorvodex.utils.core;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor ROM the device runs.
 */
public final class RomUtils {

    public static final String OPPO_VERSION_PROPERTY = "ro.build.version.opporom";

    private RomUtils() {
    }

    private static String brand() {
        // Locale.ROOT keeps the lowercasing stable under locales with special case rules; a null
        // field reads as "".
        return (Build.BRAND == null ? "" : Build.BRAND).toLowerCase(Locale.ROOT);
    }

    private static String manufacturer() {
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase(Locale.ROOT);
    }

    public static boolean isBrand(String name) {
        if (name == null) return false;
        String n = name.toLowerCase(Locale.ROOT);
        // Substring, not equality: a BRAND of "HONOR" lowercases to "honor" and matches
        // isBrand("Honor"). Testing both fields also catches devices whose brand and maker differ.
        return brand().contains(n) || manufacturer().contains(n);
    }

    public static boolean isHuaweiRom() {
        return isBrand("huawei");
    }

    public static boolean isHuaweiOrHonor() {
        return isBrand("huawei") || isBrand("honor");
    }

    public static boolean isXiaomiMiui() {
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isVivoRom() {
        return isVivo();
    }

    public static boolean isMeizuFlyme() {
        return isBrand("meizu");
    }

    public static boolean isOppo() {
        return isBrand("oppo") || isBrand("realme") || isBrand("oneplus");
    }
}
