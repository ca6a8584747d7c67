/*
 * Posts, delays and cancels work on one Handler bound to the looper from LightKits. It writes logs
 * only in debug builds, tagged "Async-" plus the class's simple name.
 */
package com.lorvodex.utils.async.analysis.canary

import android.os.Handler
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.utils.LightKits
import com.lorvodex.utils.async.utils.logi

object CanaryHelper {

    /**
     * All post and remove calls share this handler, so workRemoveCallbackMessage drops every
     * pending task posted through this object.
     */
    private val handler = Handler(LightKits.getLooper())

    @JvmStatic
    fun logi(clazz: Class<*>, info: String) {
        if (XYUtilsCenter.isDebug) {
            clazz.logi(info, "Async-${clazz.simpleName}")
        }
    }

    @JvmStatic
    fun work(body: () -> Unit): Boolean {
        // The lambda is wrapped in a new Runnable that callers never see, so workRemove cannot
        // cancel it. Only workRemoveCallbackMessage can.
        return handler.post { body() }
    }

    @JvmStatic
    fun workRemove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    @JvmStatic
    fun workRemoveCallbackMessage() {
        handler.removeCallbacksAndMessages(null)
    }

    @JvmStatic
    fun workDelay(runnable: Runnable, delayMillis: Long): Boolean {
        return handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun work(runnable: Runnable): Boolean {
        return handler.post(runnable)
    }

    @JvmStatic
    fun logi(clazz: Class<*>, throwable: Throwable) {
        if (XYUtilsCenter.isDebug) {
            // Only the stack frames are logged, not the throwable's message.
            clazz.logi(ThreadWatcher.stackTraceToString(throwable.stackTrace), "Async-${clazz.simpleName}")
        }
    }

}
