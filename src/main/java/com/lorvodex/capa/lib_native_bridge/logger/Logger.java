/*
 * Sends log calls that arrive with an integer level to the LoggerFunc held by NativeBridgeManager,
 * converting the level with LoggerLevel.from. Calls are dropped silently when no LoggerFunc is
 * set. Each call is echoed to Logcat while Debuggable is true.
 */
package com.lorvodex.capa.lib_native_bridge.logger;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

@Keep
public class Logger {
    private static final String TAG = "Logger";

    public interface LoggerFunc {
        void logger(LoggerLevel level, String tag, String message);

        void setLoggerLevel(LoggerLevel level);
    }

    public void logger(int level, String tag, String message) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "logger level : " + level + ", tag : " + tag + ", message : " + message);
        }
        LoggerFunc func = NativeBridgeManager.getInstance().loggerFunc();
        if (func != null) {
            // The int is converted here, so a LoggerFunc only ever sees LoggerLevel values.
            func.logger(LoggerLevel.from(level), tag, message);
        }
    }

    public void setLoggerLevel(int level) {
        if (NativeBridgeManager.Debuggable) {
            Log.i(TAG, "setLoggerLevel level : " + level);
        }
        LoggerFunc func = NativeBridgeManager.getInstance().loggerFunc();
        if (func != null) {
            func.setLoggerLevel(LoggerLevel.from(level));
        }
    }
}
