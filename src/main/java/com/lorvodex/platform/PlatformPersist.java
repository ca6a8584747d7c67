/*
 * Keeps string and long values of the platform SDKs in one private SharedPreferences file, reached
 * through one lazily built instance on the application context. Writes use apply, so they return
 * before reaching disk, while later reads already see the new value.
 */
package com.lorvodex.platform;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A persisted string/long map of the platform SDKs, over SharedPreferences.
 */
public final class PlatformPersist {

    private static final String SP_NAME = "lorvodex_platform_persist";
    private static volatile PlatformPersist sInstance;

    private final SharedPreferences sp;

    private PlatformPersist(Context context) {
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked read see a fully built
     * instance, and the second check inside the lock stops two threads each creating one.
     */
    public static PlatformPersist instance() {
        PlatformPersist p = sInstance;
        if (p == null) {
            synchronized (PlatformPersist.class) {
                p = sInstance;
                if (p == null) {
                    p = new PlatformPersist(ContextGetter.applicationContext());
                    sInstance = p;
                }
            }
        }
        return p;
    }

    /**
     * A missing key reads as the empty string, never null.
     */
    public String getValue(String key) {
        String v = sp.getString(key, "");
        return v == null ? "" : v;
    }

    public void updateValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A missing key, or one stored as another type (getLong then throws ClassCastException), reads
     * as 0.
     */
    public long getLongValue(String key) {
        try {
            return sp.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public void updateLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void clear(String key) {
        sp.edit().remove(key).apply();
    }
}
