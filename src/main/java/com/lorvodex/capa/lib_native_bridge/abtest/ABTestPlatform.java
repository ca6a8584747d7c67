/*
 * Serves A/B test values through typed getValue overloads that forward to the ABTestConfigFunc
 * held by the NativeBridgeManager singleton. When no provider is set, each overload returns the
 * caller's default. Each call logs its key and default only when NativeBridgeManager.Debuggable is
 * true. getAllConfig falls back to a new empty map.
 */
package com.lorvodex.capa.lib_native_bridge.abtest;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

import java.util.HashMap;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class ABTestPlatform {
    private static final String TAG = "ABTestPlatform";

    /**
     * Provider contract; the overload that is called is chosen by the static type of the default
     * argument, so getValue("k", 1) reaches the int version, not the double one.
     */
    public interface ABTestConfigFunc {
        HashMap<String, String> getAllConfig();

        double getValue(String key, double defaultV);

        int getValue(String key, int defaultV);

        String getValue(String key, String defaultV);

        boolean getValue(String key, boolean defaultV);
    }

    public boolean getValue(String key, boolean defaultV) {
        if (NativeBridgeManager.Debuggable) {
            // Logs the default that was passed in, not the value that will be returned.
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        // Fetched again on every call, so a provider registered later is used from the next read
        // on.
        ABTestConfigFunc func = NativeBridgeManager.getInstance().abTestConfigFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        // With no provider, getValue("k", false) simply yields false.
        return defaultV;
    }

    public int getValue(String key, int defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        ABTestConfigFunc func = NativeBridgeManager.getInstance().abTestConfigFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public double getValue(String key, double defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        ABTestConfigFunc func = NativeBridgeManager.getInstance().abTestConfigFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public String getValue(String key, String defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        ABTestConfigFunc func = NativeBridgeManager.getInstance().abTestConfigFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public HashMap<String, String> getAllConfig() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getAllConfig");
        }
        ABTestConfigFunc func = NativeBridgeManager.getInstance().abTestConfigFunc();
        if (func != null) {
            return func.getAllConfig();
        }
        // A new map on each call, so a caller that changes it does not affect other callers.
        return new HashMap<>();
    }
}
