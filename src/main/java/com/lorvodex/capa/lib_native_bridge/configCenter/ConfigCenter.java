/*
 * Serves config-center values through typed getValue overloads that ask the ConfigCenterFunc from
 * the NativeBridgeManager singleton. When none is registered, each overload returns the supplied
 * default. Logging of the key and default happens only while NativeBridgeManager.Debuggable is
 * set. getAllConfig returns an empty map when no provider exists.
 */
package com.lorvodex.capa.lib_native_bridge.configCenter;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

import java.util.HashMap;

/**
 * Keep protects the class and its members from removal or renaming during code shrinking.
 */
@Keep
public class ConfigCenter {
    private static final String TAG = "ConfigCenter";

    /**
     * Implemented outside this class and obtained through NativeBridgeManager; overloads differ
     * only by the type of the default.
     */
    public interface ConfigCenterFunc {
        HashMap<String, String> getAllConfig();

        double getValue(String key, double defaultV);

        int getValue(String key, int defaultV);

        String getValue(String key, String defaultV);

        boolean getValue(String key, boolean defaultV);
    }

    public boolean getValue(String key, boolean defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        // Looked up per call rather than cached, so registering or replacing the provider affects
        // the next call.
        ConfigCenterFunc func = NativeBridgeManager.getInstance().configCenterFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        // No provider means no lookup happens: getValue("k", true) returns true.
        return defaultV;
    }

    public double getValue(String key, double defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        // The double overload is picked only for a double argument; passing 5 instead of 5.0
        // selects the int version below.
        ConfigCenterFunc func = NativeBridgeManager.getInstance().configCenterFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public String getValue(String key, String defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        ConfigCenterFunc func = NativeBridgeManager.getInstance().configCenterFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public int getValue(String key, int defaultV) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getValue key :" + key + " value: " + defaultV);
        }
        ConfigCenterFunc func = NativeBridgeManager.getInstance().configCenterFunc();
        if (func != null) {
            return func.getValue(key, defaultV);
        }
        return defaultV;
    }

    public HashMap<String, String> getAllConfig() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "getAllConfig");
        }
        ConfigCenterFunc func = NativeBridgeManager.getInstance().configCenterFunc();
        if (func != null) {
            return func.getAllConfig();
        }
        // Fresh empty map per call, safe for the caller to modify.
        return new HashMap<>();
    }
}
