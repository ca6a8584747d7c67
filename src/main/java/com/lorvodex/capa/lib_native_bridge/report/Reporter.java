/*
 * Passes a ReporterItem to the ReportFunc from NativeBridgeManager, or drops it silently if none
 * is registered.
 */
package com.lorvodex.capa.lib_native_bridge.report;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

@Keep
public class Reporter {
    private static final String TAG = "Reporter";

    public interface ReportFunc {
        void report(ReporterItem reporterItem);
    }

    public void report(ReporterItem item) {
        if (NativeBridgeManager.Debuggable) {
            // Logs the item through its toString, and only when Debuggable is true.
            Log.i(TAG, "report item : " + item);
        }
        ReportFunc func = NativeBridgeManager.getInstance().reportFunc();
        if (func != null) {
            func.report(item);
        }
    }
}
