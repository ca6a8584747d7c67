/*
 * Reports device properties by forwarding each call to the DeviceInfoFunc from the
 * NativeBridgeManager singleton. It logs the method name when Debuggable is set. A DeviceInfoFunc
 * must be registered before any call.
 */
package com.lorvodex.capa.lib_native_bridge.device;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

/**
 * Keep prevents removal or renaming during code shrinking.
 */
@Keep
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    public interface DeviceInfoFunc {
        int deviceLevel();

        double deviceScore();

        long memorySize();

        String modelName();

        String silconName();
    }

    public int deviceLevel() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "device_level");
        }
        // The provider result is dereferenced directly, so a null deviceInfoFunc() throws
        // NullPointerException here and in the four methods below.
        return NativeBridgeManager.getInstance().deviceInfoFunc().deviceLevel();
    }

    public double deviceScore() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "deviceScore");
        }
        return NativeBridgeManager.getInstance().deviceInfoFunc().deviceScore();
    }

    public long memorySize() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "memorySize");
        }
        // Returns the provider's long unchanged; the unit is whatever the provider uses.
        return NativeBridgeManager.getInstance().deviceInfoFunc().memorySize();
    }

    public String modelName() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "modelName");
        }
        return NativeBridgeManager.getInstance().deviceInfoFunc().modelName();
    }

    public String silconName() {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "silconName");
        }
        return NativeBridgeManager.getInstance().deviceInfoFunc().silconName();
    }
}
