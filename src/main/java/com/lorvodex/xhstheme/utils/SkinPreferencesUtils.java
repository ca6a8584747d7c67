package com.lorvodex.xhstheme.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The skin settings' SharedPreferences file ("xhs_theme_skin").
 */
public final class SkinPreferencesUtils {

    private static final String PREF_NAME = "xhs_theme_skin";

    private SkinPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putIntApply(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBooleanApply(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
