/*
 * Runs work on one background HandlerThread, started when this object is first initialised. Every
 * posted block or Runnable goes through the shared handler and runs one at a time, in post order,
 * on that thread. workRemove cancels a Runnable only if it is still pending.
 */
package com.lorvodex.utils.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

object LightKits {

    private val handlerThread = HandlerThread("AsyncHTing").apply {
        start()
    }

    @JvmStatic
    internal fun getLooper() = handlerThread.looper

    val handler = Handler(handlerThread.looper)

    /**
     * if current is mainthread
     */
    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * time-consumption
     */
    @JvmStatic
    fun work(body: () -> Unit) {
        handler.post { body() }
    }

    @JvmStatic
    internal fun work(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    internal fun workRemove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

}
